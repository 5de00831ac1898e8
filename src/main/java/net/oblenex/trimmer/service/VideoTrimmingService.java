package net.oblenex.trimmer.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import net.oblenex.trimmer.natives.VideoTrimmer;
import net.oblenex.trimmer.util.VTConstants;
import net.oblenex.trimmer.view.R;

/**
 * IntentService handles one intent at a time on a worker thread and stops itself when the queue is
 * empty.
 */
public class VideoTrimmingService extends IntentService {

    public VideoTrimmingService() {
        super("VideoTrimmingService");
    }

    /**
     * Cuts the input file between the start and stop seconds (the "duration" extra is the stop time) into the
     * output file on the service's worker thread, then answers through the messenger with a "text" that tells
     * how it went.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        String input = extras.getString(VTConstants.INTENT_EXTRA_INPUTFILE);
        String output = extras.getString(VTConstants.INTENT_EXTRA_OUTPUTFILE);
        int start = extras.getInt(VTConstants.INTENT_EXTRA_START_TIME);
        int stop = extras.getInt(VTConstants.INTENT_EXTRA_STOP_TIME);
        Messenger messenger = extras.getParcelable(VTConstants.INTENT_EXTRA_MESSENGER);

        // A result of 0 is success; any other value is reported as failure.
        int result = VideoTrimmer.trim(input, output, start, stop);

        Bundle data = new Bundle();
        // The output path fills the message's format argument in both cases.
        data.putString("text", getString(result == 0 ? R.string.trim_done : R.string.trim_failed, output));
        Message message = Message.obtain();
        message.setData(data);
        try {
            // The reply reaches the activity's handler. If sending fails, the service only logs
            // it.
            messenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
