/*
 * Profile screen that shows the cached user's id and points, a record menu, and an avatar the user
 * can choose. onActivityResult turns the picked image's URI into a file path and stores it as the
 * "logopath" setting. onResume reads that setting back and decodes the image into the avatar view.
 * Clicks on the avatar, the action button and the menu rows each go to their own listener.
 */
package com.belmenia.zhuanff;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ralnevio.v4.util.AppCache;
import com.ralnevio.v4.util.AppUtils;
import com.belmenia.domain.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileFragment extends BaseFragment {

	private View rootView;
	private ListView listView;
	private ImageView logoImage;
	private TextView idText;
	private TextView pointsText;
	private int[] icons = { R.drawable.taskrecord, R.drawable.exchangerecord, R.drawable.inviterecord };
	private String[] names = null;// 列表文字

	/**
	 * Kept so that the previous avatar bitmap can be recycled before a new one replaces it.
	 */
	private Bitmap logoBitmap = null;
	private Button actionButton = null;
	private View.OnClickListener logoClickListener = new ProfileLogoClickListener(this);

	/**
	 * simpleadapter 绑定
	 * @param list
	 * @param rid 绑定的布局
	 * @return
	 */
	private SimpleAdapter createTaskAdapter(String[] list,int rid) {
		List<Map<String, Object>> madapterlist = new ArrayList<Map<String, Object>>();
		// Rows follow the length of the passed array but read names and icons by index, so the
		// infos array must have at most three entries.
		for (int i = 0; i < list.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("task_iv", icons[i]);// 图标
			map.put("task_tv", names[i]);// 名称
			madapterlist.add(map);
		}
		return new SimpleAdapter(activitycontext,
				madapterlist, rid, new String[] { "task_iv", "task_tv" }, new int[] {
						R.id.task_menu_iv, R.id.task_menu_tv });
	}

	public static ProfileFragment newInstance() {
		return new ProfileFragment();
	}

	private void initViews() {

		if (null != rootView) {
			names = activitycontext.getResources().getStringArray(R.array.infos);

			logoImage = (ImageView) rootView.findViewById(R.id.head_pic);
			logoImage.setOnClickListener(logoClickListener);

			actionButton = (Button) rootView.findViewById(R.id.change_pwd);
			actionButton.setOnClickListener(new AccountClickListener(this));

			listView = (ListView) rootView.findViewById(R.id.my_task_show);
			listView.setAdapter(createTaskAdapter(names,R.layout.taskitem));

			listView.setOnItemClickListener(new PositionClickListener(this));

			idText = (TextView) rootView.findViewById(R.id.user_id);
			pointsText = (TextView) rootView.findViewById(R.id.total_points);
			user = (User) AppCache.getCached("user");
			if (null != user) {
				idText.setText(user.getUser_id());
				// Points are shown in units of ten thousand; for example, 25000 becomes "2.5万".
				pointsText.setText(user.getPoints() / 10000f + "万");
			}

		}

	}

	/**
	 * 处理选取的头像图片
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {
			// Only request code 0 is handled. A null data intent throws at getData and is caught
			// and printed below.
			if (requestCode == 0) {

				Uri logoPath = data.getData();

				if (null != logoPath) {

					String path = "";
					String img = logoPath.toString();
					if (img.startsWith("file:")) {
						path = img.replace("file://", " ").trim();
					} else if (img.startsWith("content:")) {
						path = AppUtils.getImagePath(getActivityContext()
								.getContentResolver(), logoPath);
					}

					// The path is stored only if it is non-empty, names an existing file and
					// passes the image check; otherwise the old setting stays.
					if (!AppUtils.isEmpty(path) && AppUtils.fileExists(path)
							&& AppUtils.isImageFile(path)) {
						getActivityContext().setCustomSetting("logopath", path);
					}
				}

			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.meinfo_activity, container, false);

		initViews();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		String path = getActivityContext()
				.getCustomSetting("logopath", "");
		// With no saved path, or a missing file, the current avatar stays unchanged.
		if (!AppUtils.isEmpty(path) && AppUtils.fileExists(path)) {
			// Recycling first frees the old bitmap's pixels before the reference is replaced.
			if (null != logoBitmap)
				logoBitmap.recycle();
			logoBitmap = AppUtils.decodeSampledBitmap(path, 100);
			logoImage.setImageBitmap(logoBitmap);

		}

	}

}
