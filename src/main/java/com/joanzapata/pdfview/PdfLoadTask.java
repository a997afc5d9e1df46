/*
 * Opens a PDF from a Uri off the UI thread and passes the ready decoding service to PDFView on the
 * UI thread. doInBackground builds and opens the service, onPostExecute delivers it unless the
 * task was cancelled, and onCancelled frees any service already created.
 */
package com.joanzapata.pdfview;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.AsyncTask;

import org.vudroid.core.DecodeService;
import org.vudroid.core.DecodeServiceImpl;
import org.vudroid.pdfdroid.codec.PdfContext;

class PdfLoadTask extends AsyncTask<Void, Void, Void> {

    private PDFView pdfView;
    private Uri uri;
    private boolean cancelled = false;
    private DecodeService decodeService;

    public PdfLoadTask(Uri uri, PDFView pdfView) {
        super();
        this.pdfView = pdfView;
        this.uri = uri;
    }

    @Override
    protected Void doInBackground(Void... params) {
        decodeService = new DecodeServiceImpl(new PdfContext());
        ContentResolver contentResolver = this.pdfView.getContext().getContentResolver();
        decodeService.setContentResolver(contentResolver);
        decodeService.open(this.uri);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (!cancelled) {
            pdfView.loadComplete(decodeService);
        }
    }

    @Override
    protected void onCancelled() {
        this.cancelled = true;
        // The service is null if doInBackground never reached the line that creates it.
        if (decodeService != null) {
            decodeService.recycle();
        }
    }
}
