/*
 * Shows one exchange offer and collects the payout account for it. onCreate takes the Condition
 * from saved state or AppCache and the user from AppCache. onCreateView binds the offer texts and,
 * only when both exist, prefills the account fields and wires the submit button. A click then runs
 * validateInput, which writes the user id and account into the shared condition, and
 * submitExchange hands that condition to an ExchangeCallback task.
 */
package com.belmenia.zhuanff;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.v4.util.AppCache;
import com.ralnevio.v4.util.AppUtils;
import com.belmenia.domain.Condition;
import com.belmenia.domain.User;
import com.belmenia.model.ClearEditText;
import com.belmenia.model.TaskRunner;

public class ExchangeDetailFragment extends BaseFragment {
	
	public static ExchangeDetailFragment newInstance() {
		return new ExchangeDetailFragment();
	}

	private View rootView;
	/**
	 * Package-visible because ExchangeCallback reads it; its parent id selects which account
	 * getter and format check apply.
	 */
	Condition condition;
	private TextView titleText;
	private TextView infoText;
	private TextView pointsText;
	private ClearEditText accountInput;
	private ClearEditText confirmInput;
	private Button submitButton;
	private ImageView closeButton;
	private TextView exchangeTypeText;
	private View.OnClickListener clickListener;

	private void initViews() {
		accountInput = (ClearEditText) rootView.findViewById(R.id.etv_accc);
		confirmInput = (ClearEditText) rootView.findViewById(R.id.etv_accc_yiz);
		submitButton = (Button) rootView.findViewById(R.id.btn_duihuan);
		// clickListener is created in bindCondition, so initViews must only run after
		// bindCondition returns true.
		submitButton.setOnClickListener(clickListener);
		fillAccountFields();
	}

	private boolean bindCondition() {
		if ( rootView == null || condition == null || user == null) return false;
		clickListener = new ExchangeDetailClickListener(this);
		titleText = (TextView) rootView.findViewById(R.id.top_title);
		infoText = (TextView) rootView.findViewById(R.id.tv_info);
		exchangeTypeText = (TextView) rootView.findViewById(R.id.tv_duihuanyue);
		pointsText = (TextView) rootView.findViewById(R.id.tv_miaoshu);
		// The parent id indexes AppUtils.exchangeTypes directly, so it has to be a valid index
		// into that array.
		titleText.setText(AppUtils.exchangeTypes[condition.getIntParent_id()]);
		exchangeTypeText.setText(condition.getExc_info());
		infoText.setText(condition.getInfo());
		// Points are shown in units of ten thousand, followed by the matching suffix.
		pointsText.setText(condition.getPointsInTenThousands() + "万积分");
		closeButton = (ImageView) rootView.findViewById(R.id.top_close);
		closeButton.setOnClickListener(clickListener);
		return true;
	}

	private void fillAccountFields() {
		// Both fields get the same stored account (getQq, getPhone, getAlipay or getTenpay), so an
		// unchanged form passes the match check. Any other parent id leaves both fields empty.
		switch (condition.getIntParent_id()) {
			case 1: {
				accountInput.setText(user.getQq());
				confirmInput.setText(user.getQq());
				break;
			}
			case 2: {
				accountInput.setHint("请输入手机号码");
				accountInput.setText(user.getPhone());
				confirmInput.setText(user.getPhone());
				break;
			}
			case 3: {
				accountInput.setHint("请输入支付宝账号");
				accountInput.setText(user.getAlipay());
				confirmInput.setText(user.getAlipay());
				break;
			}
			case 4: {
				accountInput.setHint("请输入财付通账号");
				accountInput.setText(user.getTenpay());
				confirmInput.setText(user.getTenpay());
				break;
			}
			default:
				break;
		}
	}

	final boolean validateInput() {
		boolean result = false;
		int myPoints = user.getPoints();
		int requiredPoints = condition.getIntPoints();
		// Concatenating with an empty string turns the Editable text into a String.
		String account = "" + accountInput.getText();
		String confirmAccount = "" + confirmInput.getText();
		
		if ( AppUtils.isEmpty(account) || AppUtils.isEmpty(confirmAccount) ) {
			showTip("账号不能为空");
			return result;
		}
		
		// Format checks look only at the trimmed confirm field; parent ids outside 1 to 4 skip
		// them.
		switch (condition.getIntParent_id()) {
			case 1: {
				if (!AppUtils.isQqNumber(confirmAccount.trim())) {
					showTip("QQ号格式不对");
					return result;
				}
				break;
			}
			case 2: {
				if (!AppUtils.isMobileNumber(confirmAccount.trim())) {
					showTip("手机号格式不对");
					return result;
				}
				break;
			}
			case 3: {
				if (!AppUtils.isMobileNumber(confirmAccount.trim()) && !AppUtils.isEmail(confirmAccount.trim())) {
					showTip("支付宝账号格式不对");
					return result;
				}
				break;
			}
			case 4: {
				if (!AppUtils.isQqNumber(confirmAccount.trim()) && !AppUtils.isMobileNumber(confirmAccount.trim()) 
						&& !AppUtils.isEmail(confirmAccount.trim())) {
					showTip("财付通账号格式不对");
					return result;
				}
				break;
			}
			default:
				break;
		}
		
		// The trimmed fields are compared first, then the points. Holding 50000 against a cost of
		// 100000 stops here with the not-enough tip.
		if ( !account.trim().equals( confirmAccount.trim()) ) {
			showTip("确认有误......");
		} else if ( myPoints < requiredPoints) {
			showTip("您的积分不够");
		} else {
			condition.setUser_id( user.getUser_id());
			// The confirm text is stored as typed, without the trim used in the checks.
			condition.setExc_account( confirmAccount);
			result = true;
		}
		return result;
	}

	final void submitExchange() {
		// A new callback is made for each submit, so each request builds its own signed copy of
		// condition.
		TaskRunner.create().execute( new ExchangeCallback( this));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// A saved condition is written back to AppCache so the read below picks it up; without
			// saved state, the cached one is used.
			condition = savedInstanceState.getParcelable("Condition");
			if (condition != null) {
				AppCache.putCached("Condition", condition);
			}
		}
		user = (User) AppCache.getCached("user");
		condition = (Condition) AppCache.getCached("Condition");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_exchange_detail, container, false);
		if (bindCondition()) {
			initViews();
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putParcelable("Condition", condition);
		super.onSaveInstanceState(outState);
	}
}
