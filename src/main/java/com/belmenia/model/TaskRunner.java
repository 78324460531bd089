/*
 * Connects an untyped AsyncTask to an AsyncTaskListener. execute(listener) stores the listener,
 * passes it this task and starts the task with an empty String array. The pre-execute, background
 * and post-execute hooks each forward to the listener. With no listener, the background step
 * returns an empty string.
 */
package com.belmenia.model;

import android.os.AsyncTask;

/**
 * 任务运行
 */
public class TaskRunner extends AsyncTask
{

    public static TaskRunner create()
    {
        return new TaskRunner();
    }

    protected String runInBackground(String... params)
    {
        return listener != null ? listener.doInBackListener(params) : "";
    }

    public void execute(AsyncTaskListener l)
    {
        if(l == null)
        {
            return;
        } else
        {
            listener = l;
            // The back-reference is given before the task starts, so the listener holds it by the
            // time onPreExecute runs.
            listener.setAsyncTask(this);
            execute(new String[0]);
            return;
        }
    }

    protected void notifyPostExecute(String result)
    {
        if(listener != null)
            listener.onPostExecuteListener(result);
    }

    protected Object doInBackground(Object params[])
    {
        // The cast holds because execute always passes a String[].
        return runInBackground((String[])params);
    }

    protected void onPostExecute(Object result)
    {
        notifyPostExecute((String)result);
    }

    protected void onPreExecute()
    {
        if(listener != null)
            listener.onPreExcecuteListener();
    }

    AsyncTaskListener listener;
}
