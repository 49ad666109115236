/*
 * Binds ReportsItems into rows of the reports layout, showing the tenant, apartment, building,
 * paid-on and amount text. Each row's button passes the item's link to viewPDF. For http or https
 * links, viewPDF starts a background DownloadFile copy into a "PDF DOWNLOAD" folder on external
 * storage and at the same time asks the system to open the link.
 */
package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ReportsAdaper extends RecyclerView.Adapter<ReportsAdaper.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tenantname;
        public TextView  apartno;
        public TextView  buildingname;
        public TextView  paidon;
        public TextView  totalamt;
        public WebView webView;
        public Button btn;
        public RelativeLayout relativeLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            tenantname = itemView.findViewById(R.id.tenantNamereport);
            apartno = itemView.findViewById(R.id.tenantaprtNo);
            buildingname = itemView.findViewById(R.id.buildingName);
            paidon = itemView.findViewById(R.id.paidON);
            totalamt = itemView.findViewById(R.id.totalAmt);
            btn = itemView.findViewById(R.id.button2);
            relativeLayout=itemView.findViewById(R.id.ralativeLayoutreports);

        }
    }

    private Context context;
    private List<ReportsItems> listItems;

    /**
     * Keeps the given list as is; Reports passes the application context, which is why viewPDF
     * adds FLAG_ACTIVITY_NEW_TASK.
     */
    public ReportsAdaper(List<ReportsItems> listItems, Context context) {
        this.listItems = listItems;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.reportslayout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ReportsItems listItem = listItems.get(position);

        holder.tenantname.setText(listItem.getTenantname());
        holder.apartno.setText(listItem.getApartno());
        holder.buildingname.setText(listItem.getBuildingname());
        // The amount text already carries the "Rs." prefix added in Reports.
        holder.paidon.setText(listItem.getPaion());
        holder.totalamt.setText(listItem.getTotalamt());

        // The listener is set again on every bind, so a recycled holder opens the link of the item
        // it now shows.
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPDF(listItem.getLink());
            }
        });
    }
    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public void viewPDF(String link) {
        System.out.println(link);
        try {
            Uri uri = Uri.parse(link);
            String scheme = uri.getScheme();
            // A link without a scheme, or with any scheme other than http or https, returns here
            // with no download and no message.
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return;
            }
            // Argument 0 is the URL and argument 1 the file name taken from the last path segment;
            // the viewer opens without waiting for the download.
            new DownloadFile().execute(link, uri.getLastPathSegment());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Starting an activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Catches failures such as no app being able to open the link; the download has
            // already been started by then.
            e.printStackTrace();
        }
    }

    private class DownloadFile extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(String... strings) {
            // The target is <external storage>/PDF DOWNLOAD/<filename>; mkdir creates only that
            // last folder level and does nothing if it already exists.
            String filename = strings[1];
            String dir1 = Environment.getExternalStorageDirectory().toString();
            File directory = new File(dir1, "PDF DOWNLOAD");
            directory.mkdir();
            File file = new File(directory, filename);

            try {
                // A failure here is only logged and the download is still attempted.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                FileDownloader.downloadFile(strings[0], file);
            } catch (IOException e) {
                e.printStackTrace();
                // no success message for a failed download, and no partial file left
                file.delete();
                cancel(false);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Toast.makeText(context, "Download PDf successfully",Toast.LENGTH_SHORT).show();
            Log.d("Download complete", "----------");
        }

    }
}
