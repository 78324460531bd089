/*
 * Feedback screen with a text box and back and submit buttons. Submit goes through
 * FeedbackSubmitClickListener, which checks for empty text before calling submitFeedback.
 * submitFeedback then runs FeedbackSubmitListener as a background task. The user is read from the
 * cache while the views are set up, so the submit path can see it.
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
import com.belmenia.domain.User;
import com.belmenia.model.TaskRunner;

public class FeedbackFragment extends BaseFragment {

	
	private View rootView;
	private ImageView backImage;
	EditText opinionInput;
	private Button submitButton;
	private View.OnClickListener clickListener;

	
	public static FeedbackFragment newInstance(){
		
		return new FeedbackFragment();
	}
	
	private void initViews(){
		
		if(null!=rootView){
			
			clickListener=new FeedbackClickListener(this);
			backImage = (ImageView) rootView.findViewById(R.id.feedback_back);
			backImage.setOnClickListener(clickListener);
			
			opinionInput = (EditText) rootView.findViewById(R.id.feedback_input);
			
			submitButton = (Button) rootView.findViewById(R.id.feedback_submit);
			submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));
			user = (User) AppCache.getCached("user");
		}
	}
	
    
	
	final void submitFeedback(){
		// A new listener is created for each submit, so each task captures the input text at its
		// own start.
		TaskRunner.create().execute(new FeedbackSubmitListener(this));
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.help_activity, container,false);
		
		initViews();
		
		return rootView;
	}

}
