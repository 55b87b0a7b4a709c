/*
 * Shows a one-button confirmation dialog, and runs a non-cancelable progress dialog on a
 * background HandlerThread that is driven by messages. The show methods lazily create one shared
 * handler and its thread, then queue START_WAITING, the title and the message. Update calls queue
 * only the non-null parts, and stop queues END_WAITING. The handler handles these in the order
 * they were queued. After a dismissal it posts QUIT a second later, and if no new dialog was
 * started by then it clears the shared handler and ends its looper, so the next show builds a
 * fresh thread.
 */
package com.lanvezo.framework.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.lanvezo.R;

public class MessageUtil
{
	public static void showOkMessageBox(Activity activity, String title, String message)
	{
		AlertDialog.Builder builder=new AlertDialog.Builder(activity);					
		// Because the dialog is not cancelable, the back key does not close it; only the confirm
		// button does.
		builder.setTitle(title).setMessage(message)
			   .setCancelable(false).setPositiveButton(activity.getString(R.string.label_confirm), new DialogInterface.OnClickListener()
				{							
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.cancel();
					}
				});
			
		AlertDialog alert=builder.create();
		alert.show();
	}
	
	/**
	 * Null means no waiting thread is running. QUIT clears it while holding the MessageUtil.class
	 * lock, which is the same lock the synchronized show method takes.
	 */
	private static WaitingDialogHandler _LastWaitingDialogHandler=null;
	public static synchronized Handler showWaitingDialogOnNewThread(Context context, CharSequence title,CharSequence msg)
	{
		if(_LastWaitingDialogHandler==null)
		{
			final HandlerThread handlerThread = new HandlerThread("YE");
	        handlerThread.start();
			_LastWaitingDialogHandler=new WaitingDialogHandler(context, handlerThread.getLooper());
		}
		
		// START is queued before the text so the dialog exists when the updates arrive. Updates
		// handled with no dialog only store the text.
		_LastWaitingDialogHandler.sendEmptyMessage(WaitingDialogHandler.START_WAITING);
		// The title may be null, as from the one-id overload. UPDATE_TITLE then clears the stored
		// title and leaves the dialog text as it was.
		_LastWaitingDialogHandler.obtainMessage(WaitingDialogHandler.UPDATE_TITLE, title).sendToTarget();
		_LastWaitingDialogHandler.obtainMessage(WaitingDialogHandler.UPDATE_MESSAGE, msg).sendToTarget();
		
		return _LastWaitingDialogHandler;
	}
	
	public static Handler showWaitingDialogOnNewThread(Context context, int idString)
	{
		return showWaitingDialogOnNewThread(context, null, context.getString(idString));
	}
	
	public static Handler showWaitingDialogOnNewThread(Context context, int idStringTitle,int idStringMsg)
	{
		return showWaitingDialogOnNewThread(context, context.getString(idStringTitle),context.getString(idStringMsg));
	}
	
	public static void updateWaitingDialogOnNewThread(CharSequence msg)
	{
		updateWaitingDialogOnNewThread(null, msg);
	}
	/**
	 * Does nothing when no waiting thread exists. Null parts are skipped, so a message-only update
	 * keeps the stored title.
	 */
	public static void updateWaitingDialogOnNewThread(CharSequence title, CharSequence message)
	{
		if(_LastWaitingDialogHandler!=null)
		{		
			if(title!=null)
				_LastWaitingDialogHandler.obtainMessage(WaitingDialogHandler.UPDATE_TITLE, title).sendToTarget();
			if(message!=null)
				_LastWaitingDialogHandler.obtainMessage(WaitingDialogHandler.UPDATE_MESSAGE, message).sendToTarget();
		}
	}
	
	public static void stopWaitingDialogOnNewThread(){
		stopWaitingDialogOnNewThread(false);
	}
	public static void stopWaitingDialogOnNewThread(boolean actuallyExecuteThisSignal){		
		// END_WAITING acts only on a dialog that is showing.
		if(_LastWaitingDialogHandler!=null)
			_LastWaitingDialogHandler.sendEmptyMessage(WaitingDialogHandler.END_WAITING);				
	}
	
	static class WaitingDialogHandler extends Handler	{
		private static final int START_WAITING=0;
		private static final int END_WAITING=1;
		private static final int UPDATE_MESSAGE=2;
		private static final int QUIT=3;
		private static final int UPDATE_TITLE=4;
		
		private Context mOwner;		
		
		/**
		 * These are static, so they are shared by every handler instance. Each update combines
		 * with the last stored value of the other part.
		 */
		private static CharSequence _DialogTitle=null;
		private static CharSequence _DialogMessage=null;
		
		private AlertDialog _ProgressDialog=null;
		
		public WaitingDialogHandler(Context context, Looper looper){		
			super(looper);			
			mOwner=context;
			
			if(getLooper() == null)  
	        {  
	            Looper.prepare();  
	        }  
		}
		
		public void handleMessage(Message msg){
			switch (msg.what)
			{
			case START_WAITING:
				if (_ProgressDialog == null)
				{
					_ProgressDialog = new ProgressDialog(mOwner);
					_ProgressDialog.setCancelable(false);
				}
				if (_ProgressDialog!=null && !_ProgressDialog.isShowing())
				{
					_ProgressDialog.show();
				}
				break;
			case END_WAITING:
				if (_ProgressDialog != null && _ProgressDialog.isShowing())
				{
					_ProgressDialog.dismiss();
					// Clearing the field makes the next START build a new dialog, and it lets QUIT
					// see that no dialog remains.
					_ProgressDialog = null;
					
					// QUIT acts only if no START_WAITING has made or queued a new dialog during
					// this one-second gap.
					sendEmptyMessageDelayed(QUIT, 1000);
				}
				break;
			case QUIT:
				// Locked with the show call, so a show either queues START_WAITING first (and this
				// thread stays) or finds the field cleared and makes a new thread.
				synchronized (MessageUtil.class)
				{
					if(_ProgressDialog==null && !hasMessages(START_WAITING))
					{
						LogUtil.e("handleMessage:Handle toString():"+msg.getTarget().toString());
						
						// The next show call will create a new HandlerThread and handler.
						MessageUtil._LastWaitingDialogHandler=null;
						getLooper().quit();
					}
				}
				break;
			case UPDATE_TITLE:
				_DialogTitle= msg.obj!=null? (CharSequence)msg.obj : null;
				
				if (_ProgressDialog!=null && _DialogTitle!=null)
				{
					// For example, title "Loading" and message "Please wait" give
					// "Loading\n\nPlease wait".
					if(_DialogMessage!=null)
						_ProgressDialog.setMessage(String.format("%s\n\n%s", _DialogTitle, _DialogMessage));
					else
						_ProgressDialog.setMessage(_DialogTitle);
				}
				break;
			case UPDATE_MESSAGE:
				_DialogMessage=msg.obj!=null? (CharSequence)msg.obj : null;
								
				// A null message clears the stored value but leaves the text on screen unchanged.
				if(_ProgressDialog!=null && _DialogMessage!=null)
				{
					if(_DialogTitle!=null)
						_ProgressDialog.setMessage(String.format("%s\n\n%s", _DialogTitle, _DialogMessage));
					else
						_ProgressDialog.setMessage(_DialogMessage);
				}
				break;
			}
		}
	}
}
