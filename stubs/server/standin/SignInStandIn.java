// Stand-in for the larger program's sign-in, which is a sign-in service not rebuilt here: it writes
// the seed account (stubs/seed.json) into MyPref as a sign-in would, before the app starts.
package standin;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Iterator;

public class SignInStandIn {

    public static void signIn(Context context) throws Exception {
        JSONObject account = BackendStandIn.seed().getJSONObject("account");
        SharedPreferences.Editor editor = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        for (Iterator<String> keys = account.keys(); keys.hasNext(); ) {
            String key = keys.next();
            editor.putString(key, account.getString(key));
        }
        editor.commit();
    }
}
