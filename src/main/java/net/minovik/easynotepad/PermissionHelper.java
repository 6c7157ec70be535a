package net.minovik.easynotepad;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * Asks the activity for the permissions that PermissionInterface names and are not yet granted,
 * and reports the answer back through PermissionInterface.
 */
public class PermissionHelper {
	private Activity mActivity;
	private PermissionInterface mPermissionInterface;

	public PermissionHelper(Activity activity, PermissionInterface permissionInterface) {
		mActivity = activity;
		mPermissionInterface = permissionInterface;
	}

	public void requestPermissions() {
		ArrayList<String> denied = new ArrayList<String>();
		for (String permission : mPermissionInterface.getPermissions()) {
			if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				denied.add(permission);
			}
		}
		if (denied.isEmpty()) {
			mPermissionInterface.requestPermissionsSuccess();
		} else {
			mActivity.requestPermissions(denied.toArray(new String[denied.size()]),
					mPermissionInterface.getPermissionsRequestCode());
		}
	}

	/**
	 * Returns false for another request code, so the caller hands the result on. An empty result
	 * means the request was interrupted, and counts as refused.
	 */
	public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != mPermissionInterface.getPermissionsRequestCode()) {
			return false;
		}
		boolean granted = grantResults.length > 0;
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				granted = false;
			}
		}
		if (granted) {
			mPermissionInterface.requestPermissionsSuccess();
		} else {
			mPermissionInterface.requestPermissionsFail();
		}
		return true;
	}
}
