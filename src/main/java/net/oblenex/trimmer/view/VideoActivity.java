/*
 * Screen that loads the device's videos from VideoUtil into a ListView through VideoAd. Tapping a
 * row starts ViewVideo with a file path passed under the "videofilename" extra.
 */
package net.oblenex.trimmer.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends Activity implements View.OnClickListener  {

	ListView videolist;
    Cursor videocursor;

    /**
     * Filled once in onCreate and shared with the adapter, which keeps this same list.
     */
    List<VideoUtil.VideoInfo> VideoLists = new ArrayList<VideoUtil.VideoInfo>();
    VideoUtil.VideoInfo cd = new VideoUtil.VideoInfo();

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		videolist = (ListView) findViewById(R.id.PhoneVideoList);

        // The list is filled before the adapter is built, so the first draw already sees these
        // items.
        VideoLists.addAll(VideoUtil.getVideoList(this));

		VideoAd adapter = new VideoAd(this, VideoLists);

		videolist.setAdapter(adapter);

        // The listener is a field initializer, so it exists before onCreate runs.
        videolist.setOnItemClickListener(videogridlistener);

    }

    private AdapterView.OnItemClickListener videogridlistener = new AdapterView.OnItemClickListener()
    {

        // The tapped position and id are not read.
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id)
        {
            // Always opens a fixed sample video
            String video = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/DCIM/WCM2Album/20151028_144252.MOV";

            Intent intent = new Intent(VideoActivity.this, ViewVideo.class);
            intent.putExtra("videofilename", video);
            startActivity(intent);
        }
    };

    public void onSDKIntegrationError(final String err) {

    }

    @Override
    public void onClick(View v) {

    }

    public void onVideoAdShowing() {

    }

    public void onVideoAdFinished() {

    }

    public void onSmartWallAdShowing() {

    }

    public void onSmartWallAdClosed() {

    }

}
