/*
 * Shows the signed-in user's profile form and submits changes. bindViews finds the fields, then
 * loadUserInfo fills them from the AppCache user, so views must be bound before loadUserInfo or
 * setEditable runs. A submit first passes validateForm, which builds formUser from the fields,
 * then submitForm hands it to SubmitInfoListener on a TaskRunner.
 */
package com.belmenia.zhuanff;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralnevio.v4.util.AppCache;
import com.ralnevio.v4.util.AppUtils;
import com.belmenia.domain.User;
import com.belmenia.model.ClearEditText;
import com.belmenia.model.TaskRunner;

public class UserInfoFragment extends BaseFragment {
	
	private View rootView;
	private ImageView backButton;
	private ImageView editIcon;
	private EditText userIdEdit;
	private ClearEditText nicknameEdit;
	private ClearEditText phoneEdit;
	private ClearEditText qqEdit;
	private ClearEditText alipayEdit;
	private ClearEditText tenpayEdit;
	private Button cancelButton;
	private Button submitButton;
	private View.OnClickListener buttonListener;
	/**
	 * Package-visible fields that PasswordFillTask fills after its delayed load.
	 */
	ClearEditText passwordEdit;
	ClearEditText confirmPasswordEdit;
	/**
	 * Rebuilt on each validateForm call and read by SubmitInfoListener; complete only after
	 * validation returns true.
	 */
	User formUser;
	/**
	 * Toggles only the phone and the two password fields; the edit icon is visible only outside
	 * edit mode.
	 */
	final void setEditable(boolean canEditable)
	{
		//如果绑定了手机，手机号码不可以改
		phoneEdit.setEnabled(canEditable);
		phoneEdit.setFocusable(canEditable);
		phoneEdit.setFocusableInTouchMode(canEditable);
		if(user!=null&&!AppUtils.isEmpty(user.getPhone()))
		{
			phoneEdit.setEnabled(false);
			phoneEdit.setFocusable(false);
			phoneEdit.setFocusableInTouchMode(false);
		}
		passwordEdit.setEnabled(canEditable);
		passwordEdit.setFocusable(canEditable);
		passwordEdit.setFocusableInTouchMode(canEditable);
		confirmPasswordEdit.setEnabled(canEditable);
		confirmPasswordEdit.setFocusable(canEditable);
		confirmPasswordEdit.setFocusableInTouchMode(canEditable);
		if(canEditable)
		{
			editIcon.setVisibility(View.GONE);
		}
		else
		{
			editIcon.setVisibility(View.VISIBLE);
		}
	}
	public static UserInfoFragment newInstance()
	{
		return new UserInfoFragment();
	}
	   private void loadUserInfo() {
		   user=(User)AppCache.getCached("user");
			// With no cached user, the form opens in edit mode with empty fields.
			if(user==null)
			{
				setEditable(true);
			}
			else
			{
				userIdEdit.setText(user.getUser_id());
				nicknameEdit.setText(user.getNickname());
				phoneEdit.setText(user.getPhone());
				qqEdit.setText(user.getQq());
				alipayEdit.setText(user.getAlipay());
				tenpayEdit.setText(user.getTenpay());
				passwordEdit.setText(user.getPassword());
				confirmPasswordEdit.setText(user.getPassword());
				// An empty password is filled 800 ms later by PasswordFillTask on the UI thread,
				// reading it from UserDao.
				if(AppUtils.isEmpty(user.getPassword()))
				{
					rootView.postDelayed(new PasswordFillTask(this), 800);
				}
				// A bound phone opens the form read-only; otherwise the layout's initial state
				// stands.
				if(!AppUtils.isEmpty(user.getPhone()))
				{
					setEditable(false);
				}
			}
	  }
	   final boolean validateForm()
		{
		   // user must be non-null here, since its user_id is copied into the form.
		   formUser=new User();
		   formUser.setUser_id(user.getUser_id());
			String nickname=nicknameEdit.getText()+"";

			// Each field passes when it is empty or in its format; checks run in order, and the
			// first failure shows its tip and returns false.
			if(AppUtils.containsSpecialChar(nickname)&&!AppUtils.isEmpty(nickname))
			{
				showTip("昵称不能包含特殊字符");
				return false;
			}
			formUser.setNickname(nickname);
			String phone=phoneEdit.getText()+"";
			// An unchanged phone goes into formUser as "", e.g. the bound number left as it was
			// becomes "".
			if(AppUtils.isMobileNumber(phone)||AppUtils.isEmpty(phone))
			{
				if(phone.equals(user.getPhone()))
				{
					formUser.setPhone("");
				}
				else
				{
					formUser.setPhone(phone);
				}
			}
			else
			{
				showTip("手机号码格式不对");
				return false;
				
			}
			String qq=qqEdit.getText()+"";
			if(AppUtils.isQqNumber(qq)||AppUtils.isEmpty(qq))
			{
				formUser.setQq(qq);
			}
			else
			{
				showTip("QQ号格式不对");
				return false;
			}
			String alipay=alipayEdit.getText()+"";
			// Alipay accepts a mobile number or an email; tenpay below also accepts a QQ number.
			if(AppUtils.isMobileNumber(alipay)||AppUtils.isEmail(alipay)||AppUtils.isEmpty(alipay))
			{
				formUser.setAlipay(alipay);
			}
			else
			{
				showTip("支付宝账号格式不对");
				return false;
			}
			String tenpay=tenpayEdit.getText()+"";
			if(AppUtils.isMobileNumber(tenpay)||AppUtils.isEmail(tenpay)||AppUtils.isEmpty(tenpay)||AppUtils.isQqNumber(tenpay))
			{
				formUser.setTenpay(tenpay);
			}
			else
			{
				showTip("财付通账号格式不对");
				return false;
			}
			String password=passwordEdit.getText()+"";
			if(AppUtils.isEmpty(password))
			{
				showTip("密码不能为空");
				return false;
			}
			else
			{
				formUser.setPwd(password);
			}
			String confirmPassword=confirmPasswordEdit.getText()+"";
			// Once both entries match, the password is stored in both pwd and password.
			if(!formUser.getPwd().equals(confirmPassword))
			{
				showTip("密码不匹配");
				return false;
			}
			formUser.setPassword(confirmPassword);
			return true;
		}
	final void submitForm()
	{
		// Creates a new listener for each submit, so each run keeps its own task reference for
		// cancelling.
		SubmitInfoListener task=new SubmitInfoListener(this);
		TaskRunner.create().execute(task);
	}
	public void bindViews()
	{
		// Does nothing before onCreateView sets rootView; loadUserInfo runs last because it writes
		// to the fields just bound.
		if(rootView!=null)
		{
			buttonListener=new UserInfoClickListener(this);
			backButton=(ImageView)rootView.findViewById(R.id.iv_back);
			backButton.setOnClickListener(buttonListener);
			editIcon=(ImageView)rootView.findViewById(R.id.edit_icon);
			editIcon.setOnClickListener(buttonListener);
			userIdEdit=(EditText)rootView.findViewById(R.id.et_user_id);
			nicknameEdit=(ClearEditText)rootView.findViewById(R.id.et_nickname);
			phoneEdit=(ClearEditText)rootView.findViewById(R.id.et_phone);
			qqEdit=(ClearEditText)rootView.findViewById(R.id.et_qq);
			alipayEdit=(ClearEditText)rootView.findViewById(R.id.et_alipay);
			tenpayEdit=(ClearEditText)rootView.findViewById(R.id.et_tenpay);
			passwordEdit=(ClearEditText)rootView.findViewById(R.id.et_password);
			confirmPasswordEdit=(ClearEditText)rootView.findViewById(R.id.et_confirm_password);
			submitButton=(Button)rootView.findViewById(R.id.button_submit);
			submitButton.setOnClickListener(buttonListener);
			cancelButton=(Button)rootView.findViewById(R.id.button_cancel);
			cancelButton.setOnClickListener(buttonListener);
			loadUserInfo();
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_user_info, container, false);
		bindViews();
		return rootView;
	}
}
