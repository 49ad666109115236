package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;

public class FileDownloaderTest extends AppHarness {

    @Test
    public void theFileHoldsExactlyWhatTheUrlServed() throws Exception {
        String link = "http://files.example/bills/INV-1101";
        File file = File.createTempFile("bill", ".pdf");
        FileDownloader.downloadFile(link, file);
        byte[] served;
        try (InputStream in = new URL(link).openStream()) {
            served = in.readAllBytes();
        }
        assertTrue(new String(served, "UTF-8").startsWith("Invoice INV-1101"));
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
    }
}
