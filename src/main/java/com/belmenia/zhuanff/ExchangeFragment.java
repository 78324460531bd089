/*
 * Lists the four exchange categories and shows the user's points. onCreate reads the user from
 * AppCache, and onCreateView inflates and wires the views. Each category's icon and text share one
 * ExchangeClickListener, which calls onExchangeClick. That method stores the category number in
 * AppCache under exchangeType and opens a new ExchangeListFragment as a child.
 */
package com.belmenia.zhuanff;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.v4.util.AppCache;
import com.belmenia.domain.User;

public class ExchangeFragment extends BaseFragment {

	public static ExchangeFragment newInstance() {
		return new ExchangeFragment();
	}

	private View rootView;
	private TextView pointsText;
	private ExchangeClickListener clickListener;
	private View typeViewA;
	private View typeViewB;
	private View typeViewC;
	private View typeViewD;
	private ImageView iconView1;
	private ImageView iconView2;
	private ImageView iconView3;
	private ImageView iconView4;

	/**
	 * The icon id and text id of each category fall through to the same branch, so both open the
	 * same list; unknown ids do nothing.
	 */
	final void onExchangeClick(int id) {
		switch (id) {
			case R.id.tv_kuaafai:
			case R.id.wl_kuaafai: {
				AppCache.putCached("exchangeType", 3);
				showChildFragment(ExchangeListFragment.newInstance());
				break;
			}
			case R.id.tv_qq:
			case R.id.wl_qq: {
				AppCache.putCached("exchangeType", 1);
				showChildFragment(ExchangeListFragment.newInstance());
				break;
			}
			case R.id.tv_phone:
			case R.id.wl_phone: {
				AppCache.putCached("exchangeType", 2);
				showChildFragment(ExchangeListFragment.newInstance());
				break;
			}
			case R.id.tv_caipiao:
			case R.id.wl_caipiao: {
				AppCache.putCached("exchangeType", 4);
				showChildFragment(ExchangeListFragment.newInstance());
				break;
			}
			default:
				break;
		}
	}

	private void initViews() {
		// Without a root view or a cached user, nothing is wired and the categories stay
		// unclickable.
		if ( rootView != null && user != null ) {
			pointsText = (TextView) rootView.findViewById(R.id.tv_keyongjifen);
			// The points are appended to the label's layout text in units of ten thousand: 25000
			// points gives ":2.5万".
			pointsText.setText(pointsText.getText() + ":" + user.getPoints() / 10000.0f + "万");
			iconView1 = (ImageView) rootView.findViewById(R.id.wl_qq);
			// One listener instance serves all eight views.
			clickListener = new ExchangeClickListener(this);
			iconView1.setOnClickListener(clickListener);
			typeViewA = rootView.findViewById(R.id.tv_qq);
			typeViewA.setOnClickListener(clickListener);

			iconView2 = (ImageView) rootView.findViewById(R.id.wl_phone);
			iconView2.setOnClickListener(clickListener);
			typeViewB = rootView.findViewById(R.id.tv_phone);
			typeViewB.setOnClickListener(clickListener);

			iconView3 = (ImageView) rootView.findViewById(R.id.wl_kuaafai);
			iconView3.setOnClickListener(clickListener);
			typeViewC = rootView.findViewById(R.id.tv_kuaafai);
			typeViewC.setOnClickListener(clickListener);

			iconView4 = (ImageView) rootView.findViewById(R.id.wl_caipiao);
			iconView4.setOnClickListener(clickListener);
			typeViewD = rootView.findViewById(R.id.tv_caipiao);
			typeViewD.setOnClickListener(clickListener);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before onCreateView, because initViews needs it.
		user = (User) AppCache.getCached("user");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_exchange, container, false);
		initViews();
		return rootView;
	}

}
