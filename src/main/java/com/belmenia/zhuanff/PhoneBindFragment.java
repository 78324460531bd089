/*
 * Binds a phone number to the cached user in three steps. requestCode asks for a verification code
 * and starts a countdown on the code button. Submit validates the inputs and runs a code check,
 * and a passing check calls submitBind to post the binding. The user comes from the app cache in
 * onCreate, and views are bound only when both that user and the inflated layout exist. The timer,
 * inputs and code button are package-visible because the task and runnable classes read and change
 * them.
 */
package com.belmenia.zhuanff;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ralnevio.v4.util.AppCache;
import com.ralnevio.v4.util.AppUtils;
import com.belmenia.domain.User;
import com.belmenia.model.ClearEditText;
import com.belmenia.model.TaskRunner;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 手机本地提交数据：
	参数名、说明
	user_id、用户ID
	step、1：为提交手机号码，2为校验验证码，若为空为提交数据
	sign、md5加密字符串（拼顺序字符串）
	注：md5格式固定值+user_id+phone+step+time
 */
public class PhoneBindFragment extends BaseFragment {
	
	private View rootView;
	
	private ImageView backButton;
	private View.OnClickListener clickListener;
	
	ClearEditText passwordInput;
	private ClearEditText repeatPasswordInput;
	ClearEditText phoneInput;
	ClearEditText codeInput;
	Button getCodeButton;
	private Button submitButton;
	
	Timer timer = null;
    TimerTask countdownTask = null;
	
	public static PhoneBindFragment newInstance() {
		return new PhoneBindFragment();
	}
	
	final void verifyCode(String phone) {
		TaskRunner.create().execute(new VerifyCodeTask(this, phone));
	}

	/**
	 * Returns false when the layout or the cached user is missing, and bindViews is then skipped.
	 * It also creates the one click listener that bindViews later attaches to the other buttons.
	 */
	private boolean setupBackButton() {
		boolean start = false;
		if(rootView != null && user != null) {
			start = true;
			clickListener = new PhoneBindClickListener(this);
			backButton = (ImageView)rootView.findViewById(R.id.bindBackButton);
			backButton.setOnClickListener(clickListener);
		}
		return start;
	}

	private void bindViews() {
		passwordInput = (ClearEditText)rootView.findViewById(R.id.passwordInput);
		repeatPasswordInput = (ClearEditText)rootView.findViewById(R.id.repeatPasswordInput);
		phoneInput = (ClearEditText)rootView.findViewById(R.id.phoneInput);
		codeInput = (ClearEditText)rootView.findViewById(R.id.codeInput);
		// Both password fields are prefilled with the stored password, so the match check passes
		// unless the user edits one of them.
		passwordInput.setText(user.getPassword());
		repeatPasswordInput.setText(user.getPassword());
		
		getCodeButton = (Button)rootView.findViewById(R.id.getCodeButton);
		getCodeButton.setOnClickListener(clickListener);
		
		submitButton = (Button)rootView.findViewById(R.id.bindSubmitButton);
		submitButton.setOnClickListener(clickListener);
	}
	
	/**
	 * Checks run in order and stop at the first failure with a tip. Along the way the entered
	 * password is copied onto the cached user as both pwd and password.
	 */
	final boolean validateInputs() {
		boolean valid = false;
		
		String password = "" + passwordInput.getText();
		if(AppUtils.isEmpty(password)) {
			showTip("密码不能为空");
			return valid;
		}
		user.setPwd(password);
		
		String repeatPassword = "" + repeatPasswordInput.getText();
		if(!user.getPwd().equals(repeatPassword)) {
			showTip("密码不匹配");
			return valid;
		}
		user.setPassword(repeatPassword);
		
		String phone = "" + phoneInput.getText();
		if(!AppUtils.isMobileNumber(phone)) {
			showTip("手机号码格式不对");
			return valid;
		}
		if(AppUtils.isEmpty(phone)) {
			showTip("手机号码不能为空");
			return valid;
		}
		
		String code = "" + codeInput.getText();
		if(AppUtils.isEmpty(code)) {
			showTip("验证码不能为空..");
			return valid;
		}
		
		valid = true;
		return valid;
	}
	
	final void submitBind() {
		TaskRunner.create().execute(new BindPhoneTask(this));
	}
	
	final void requestCode() {
		String phone = "" + phoneInput.getText();
		if(AppUtils.isMobileNumber(phone)) {
			if(!AppUtils.isEmpty(phone)) {
				getCodeButton.setEnabled(false);
				// Each request creates a new Timer, and the button stays disabled until the
				// countdown ends or the send fails.
				timer = new Timer();
	            countdownTask = new CountdownTask(this);
				// A delay of zero and a period of 1000 ms give one tick per second, starting at
				// once.
				timer.schedule(countdownTask,0,1000);
				TaskRunner.create().execute(new SendCodeTask(this, phone));
				return;
			}
		}
		showTip("手机号码格式不对...");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user = (User)AppCache.getCached("user");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_bind_phone, container, false);
		if(setupBackButton()) {
			bindViews();
		}
		return rootView;
	}

}
