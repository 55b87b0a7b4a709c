/*
 * A FrameLayout that stacks a centered ImageView and a white, non-interactive TextView, and shows
 * the image, the text or both depending on which setter was last called. Every setImage, setText
 * and setImageText variant first re-enables the control, then sets the content, toggles the two
 * children's visibility and makes the whole view visible. setView hides both built-in children and
 * adds a caller-supplied view centered above them. setEnabled passes the enabled state down to
 * both children.
 */
package com.melvozo.approval.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.R;

public class ImageButton extends FrameLayout
{
	private ImageView mImageView;
	private TextView mTextView;

	public ImageButton(Context context)
	{
		this(context, null, 0);
	}

	public ImageButton(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ImageButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		LayoutParams lp;

		// Both children share this one LayoutParams instance, so each is wrap-content and centered
		// in the frame.
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		mImageView = new ImageView(context);
		mImageView.setLayoutParams(lp);
		this.addView(mImageView);

		mTextView = new TextView(context);
		mTextView.setLayoutParams(lp);
		mTextView.setTextColor(this.getResources().getColor(R.color.white));
		// Turning off click and focus on the text leaves touches and focus to the FrameLayout
		// itself.
		mTextView.setClickable(false);
		mTextView.setFocusable(false);
		mTextView.setFocusableInTouchMode(false);
		this.addView(mTextView);
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		// Children mirror the parent's enabled state, so their state-based drawables and text
		// colors follow it.
		mImageView.setEnabled(enabled);
		mTextView.setEnabled(enabled);
	}
	
	/**
	 * The added view is never removed: later setters reshow the built-in children beside it, and a
	 * second call stacks another view.
	 */
	public void setView(View view) {
		mImageView.setVisibility(View.GONE);
		mTextView.setVisibility(View.GONE);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		view.setLayoutParams(lp);
		super.addView(view);
		setEnabled(true);
	}

	public TextView getTextView()
	{
		return mTextView;
	}
	public ImageView getImageView()
	{
		return mImageView;
	}
	

	public void setImage(int id)
	{
		setEnabled(true);
		mImageView.setImageResource(id);
		mImageView.setVisibility(View.VISIBLE);
		mTextView.setVisibility(View.GONE);
		this.setVisibility(View.VISIBLE);
	}

	public void setText(int id) {
		setEnabled(true);
		mTextView.setText(id);
		mTextView.setVisibility(View.VISIBLE);
		mImageView.setVisibility(View.GONE);
		this.setVisibility(View.VISIBLE);
	}

	public void setText(String text) {
		setEnabled(true);
		mTextView.setText(text);
		mTextView.setVisibility(View.VISIBLE);
		mImageView.setVisibility(View.GONE);
		this.setVisibility(View.VISIBLE);
	}

	/**
	 * Both children are centered in the same frame, so the text is drawn over the image.
	 */
	public void setImageText(String text, int id) {
		setEnabled(true);
		mImageView.setImageResource(id);
		mImageView.setVisibility(View.VISIBLE);
		mTextView.setText(text);
		mTextView.setVisibility(View.VISIBLE);
		this.setVisibility(View.VISIBLE);
	}

	/**
	 * Unlike setImageText, the resource becomes the text's background, and the ImageView is
	 * hidden.
	 */
	public void setText(String text, int id) {
		setEnabled(true);
		mImageView.setVisibility(View.GONE);
		mTextView.setText(text);
		mTextView.setBackgroundResource(id);
		mTextView.setVisibility(View.VISIBLE);
		this.setVisibility(View.VISIBLE);
	}
}
