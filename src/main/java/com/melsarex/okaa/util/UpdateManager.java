package com.melsarex.okaa.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.melsarex.okaa.R;
import com.melsarex.okaa.net.core.BaseManager;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.core.Observer;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.VersionResponse;

/**
 * Asks the server for the app's latest version and tells the user whether there is a newer one.
 */
public class UpdateManager {

    /**
     * One lazily made instance; it keeps no state of its own.
     */
    private static UpdateManager instance;

    public static UpdateManager getUpdateManager() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * @param isAuto             true for a check the user did not ask for: nothing is shown unless
     *                           there is a newer version
     * @param downloadUrl        where the newer version can be downloaded ("" for none)
     * @param currentVersionCode the version code of the running app
     * @param updateRow          the row that started the check, disabled while it runs
     * @param progress           shown while the check runs
     */
    public void checkAppUpdate(final Context context, final boolean isAuto, final String downloadUrl,
                               final int currentVersionCode, final View updateRow, final View progress) {
        // The row is disabled before the request so it cannot start a second check; the callback
        // turns it back on, with the progress hidden, on every outcome.
        updateRow.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        BaseManager.createManager(context).getVersion(context, new Observer() {
            @Override
            public void update(Observable observable, BaseResponse response) {
                updateRow.setEnabled(true);
                progress.setVisibility(View.GONE);
                // A usable answer needs code 200 both from the transport and in the body, plus
                // version data; every other case is reported only when the user asked for the
                // check.
                if (response == null || response.errorCode != 200 || response.getCode() != 200
                        || !(response instanceof VersionResponse) || ((VersionResponse) response).getData() == null) {
                    if (!isAuto) {
                        ErrorResponseUtil.showErrorMessage(context, response);
                    }
                    return;
                }
                VersionResponse version = (VersionResponse) response;
                // Only a strictly higher version code counts as newer; an equal or lower one shows
                // the "latest" toast for manual checks and nothing for automatic ones.
                if (version.getData().getVersionCode() > currentVersionCode) {
                    showNewVersion(context, version.getData().getVersionName(), downloadUrl);
                } else if (!isAuto) {
                    ToastManager.showShort(context, R.string.update_latest);
                }
            }
        });
    }

    /**
     * The context has to be able to show a dialog, such as an activity.
     */
    private void showNewVersion(final Context context, String versionName, final String downloadUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.update_new_version, versionName));
        // With no download url the dialog only informs; otherwise the update button opens the url
        // with ACTION_VIEW, typically in a browser.
        if (TextUtils.isEmpty(downloadUrl)) {
            builder.setPositiveButton(android.R.string.ok, null);
        } else {
            builder.setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                        }
                    });
        }
        builder.show();
    }
}
