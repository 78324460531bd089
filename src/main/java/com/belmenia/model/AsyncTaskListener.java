package com.belmenia.model;

import android.content.DialogInterface;

/**
 * 任务接口
 */
public interface AsyncTaskListener extends DialogInterface.OnCancelListener {
    public void onPreExcecuteListener();
    public String doInBackListener(String...params);
    public void onPostExecuteListener(String result);
    /**
     * Called by TaskRunner.execute before the task executes.
     */
    public void setAsyncTask(TaskRunner task);
}
