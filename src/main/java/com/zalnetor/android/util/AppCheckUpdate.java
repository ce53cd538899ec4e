/*
 * Checks the server for a newer app version and, if one exists, offers to download and install it.
 * netUpdateApk compares the server's versionCode with the installed one, stores the APK URL, name
 * and description, and opens a normal or forced dialog. Confirming reuses an APK of that name in
 * external storage, or downloads it with a progress dialog. installApk then starts the installer
 * and ends this process. Declines, errors and up-to-date results report through
 * CallSorC.cancelClick.
 */
package com.zalnetor.android.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本更新工具包
 */
public class AppCheckUpdate {

	public static boolean isUpdata = false;
	/**
	 * Filled from apkUrl in netUpdateApk before any dialog can start a download.
	 */
	private String url = "";
	private String versionName = "";
	private String updateDesc = "";
	private Context context;
	private CallSorC callSorC;

	/**
	 * The context has to be an Activity, because installApk casts it to one, and it has to be able
	 * to show dialogs.
	 */
	public AppCheckUpdate(Context context, CallSorC callSorC) {
		this.context = context;
		this.callSorC = callSorC;
	}

	/**
	 * 更新版本对话框
	 */
	private void showDialogUpdate() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("版本升级")
				.setIcon(R.mipmap.huye)
				.setMessage(
						"发现新版本,请及时更新!\n\n" + updateDesc
								+ "\n\n请检测当前是否已连接WiFi!\n"
								+ "否则会损耗些许流量!")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialogInterface, int which) {

								String updateFile = Environment
										.getExternalStorageDirectory()
										.getAbsolutePath()
										+ "/"
										+ versionName + ".apk";
								// The file is looked for under the same name the download writes,
								// so an earlier download is offered instead of a new one.
								if (fileIsExists(updateFile)) {
									// 文件已存在
									showFileIsExistDialog();
								} else {
									loadNewVersionProgress();
								}
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						if (callSorC != null) {
							// Declining tells the caller through cancelClick.
							callSorC.cancelClick();
						}
					}
				});
		AlertDialog alert1 = builder.create();
		// Back and outside taps cannot close it; the user has to press one of the buttons.
		alert1.setCancelable(false);
		alert1.show();
	}

	/**
	 * 强制更新对话框(不可取消)
	 */
	private void showDialogUpdate1() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Same as showDialogUpdate but with only a confirm button, so a forced update cannot be
		// declined.
		builder.setTitle("版本升级")
				.setIcon(R.mipmap.huye)
				.setMessage(
						"发现新版本,请及时更新!\n\n" + updateDesc
								+ "\n\n请检测当前是否已连接WiFi!\n"
								+ "否则会损耗些许流量!")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialogInterface, int which) {

								String updateFile = Environment
										.getExternalStorageDirectory()
										.getAbsolutePath()
										+ "/"
										+ versionName + ".apk";
								if (fileIsExists(updateFile)) {
									// 文件已存在
									showFileIsExistDialog();
								} else {
									loadNewVersionProgress();
								}
							}
						});
		AlertDialog alert1 = builder.create();
		alert1.setCancelable(false);
		alert1.show();
	}

	/**
	 * 文件已存在的对话框
	 */
	public void showFileIsExistDialog() {

		AlertDialog dialog = new AlertDialog.Builder(context).setTitle("提示")
				.setMessage("文件已存在")
				.setPositiveButton("安装", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						// Same storage-root path and name as the check in the update dialogs.
						File updateFile = new File(Environment
								.getExternalStorageDirectory(), versionName
								+ ".apk");
						installApk(updateFile);
					}
				})
				.setNegativeButton("重新下载",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								// Downloads again to the same name, overwriting the file there.
								loadNewVersionProgress();
							}
						}).create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 加载新版本(进度条形式)
	 */
	private void loadNewVersionProgress() {

		// 进度条形式
		final ProgressDialog pd;
		pd = new ProgressDialog(context);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// The empty format hides the "current/max" count, leaving just the bar and percent.
		pd.setProgressNumberFormat("");
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("正在下载更新");
		pd.show();

		// versionName becomes the file name; getFileFromServer adds the .apk suffix.
		getFileFromServer(url, pd, versionName);
	}

	/**
	 * 安装应用
	 */
	protected void installApk(File file) {

		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			Uri apkUri;

			// The authority must match a FileProvider declared as the package name plus
			// ".fileprovider".
			apkUri = FileProvider.getUriForFile((Activity) context, context.getPackageName() + ".fileprovider", file);

			// 执行的数据类型
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// 执行的数据类型
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
		}
		((Activity) context).startActivity(intent);
		// Ends this app's process right after handing the APK to the installer.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void getFileFromServer(String path, final ProgressDialog pd,
			String fileName) {
		// 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Saved as <fileName>.apk in the external storage root, the path showDialogUpdate
			// checks.
			OkHttpUtils.get().url(path)
					.build()
					.execute(
							new FileCallBack(Environment
									.getExternalStorageDirectory()
									.getAbsolutePath(), fileName + ".apk") {

								@Override
								public void inProgress(float progress,
										long total, int id) {
									// progress is a 0–1 fraction; e.g. 0.42 shows as 42 on the
									// default 0–100 bar.
									pd.setProgress((int) (100 * progress));
								}

								@Override
								public void onError(Call call, Exception e,
										int id) {
									pd.dismiss();
									ToastUtil.makeText(context, "下载失败！");
								}

								@Override
								public void onResponse(File file, int id) {
									installApk(file);
									pd.dismiss();
								}
							});
		} else {
			// Without mounted external storage no request is made; the dialog closes and a failure
			// toast shows.
			pd.dismiss();
			ToastUtil.makeText(context, "下载失败！");
		}
	}

	/**
	 * 获得版本号 Android系统中，判断版本更新，以versionCode为准
	 */
	private int getVersionCode() {
		// Stays 1 if the package lookup throws, so any server versionCode above 1 counts as newer.
		int versionCode = 1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 判断文件是否存在
	 */
	public boolean fileIsExists(String strFile) {
		try {
			File f = new File(strFile);
			// Returns false both for a missing file and for any exception while checking.
			if (!f.exists()) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * 从服务器获取更新信息
	 */
	public void netUpdateApk(final boolean isSplashPage,
			final CallVersionText callVersionText) {
		String url_all = Data.getInstance().getUrl()
				+ "/api/v2/appupload/queryNewestV2";
		OkHttpUtils.get().url(url_all).build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {
				if (callSorC != null) {
					callSorC.cancelClick();
				}
			}

			@Override
			public void onResponse(String response, int id) {
				try {
					JSONObject object = new JSONObject(response);
					String status = object.getString("status");
					// Only status "1" carries a data object; any other status, and any parse error
					// below, ends in cancelClick.
					if (status.equals("1")) {
						JSONObject jsonObject = object.getJSONObject("data");
						final int versionCode = jsonObject
								.getInt("versionCode");
						String updateDesc = jsonObject.getString("updateDesc");
						String versionName = jsonObject
								.getString("versionName");
						int isForcedUpdate = jsonObject
								.getInt("isForcedUpdate");
						String apkUrl = jsonObject.getString("apkUrl");

						// E.g. installed 3 and server 5 shows an update dialog; installed 5 and
						// server 5 counts as up to date.
						if (getVersionCode() < versionCode) {
							url = apkUrl;
							// Keeps only the last path segment; e.g. "builds/2.0" becomes "2.0",
							// saved as 2.0.apk.
							AppCheckUpdate.this.versionName = new File(versionName).getName();
							AppCheckUpdate.this.updateDesc = updateDesc;
							// 1 opens the dialog that cannot be declined; any other value allows
							// cancelling.
							if(isForcedUpdate == 1){
								showDialogUpdate1();
							}else{
								showDialogUpdate();
							}

						} else {
							isUpdata = false;
							// The "already latest" toast is left out when the check runs from the
							// splash page.
							if (!isSplashPage) {
								ToastUtil.makeText(context, "当前已经是最新的版本");
							}
							if (callSorC != null) {
								callSorC.cancelClick();
							}
						}
					} else if (callSorC != null) {
						callSorC.cancelClick();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (callSorC != null) {
						callSorC.cancelClick();
					}
				}
			}
		});
	}

	/**
	 * Callback for the caller; cancelClick fires when the user declines, the version is current,
	 * or the check fails.
	 */
	public interface CallSorC {
		void comfirmClick();

		void cancelClick();
	}

	public interface CallVersionText {
		void versionText(String text);
	}
}
