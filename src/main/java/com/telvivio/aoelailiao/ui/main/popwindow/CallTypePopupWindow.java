package com.telvivio.aoelailiao.ui.main.popwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.ui.main.VideoCallActivity;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

/**
 * A popup that lets the user pick a voice or video call for one session. Each button starts
 * VideoCallActivity with session_id, call_type 1 for voice or 2 for video, and call_receive_type
 * 1, then closes the popup. A touch listener on the content view closes it when the finger lifts
 * above the pop_layout area.
 */
public class CallTypePopupWindow extends PopupWindow implements View.OnClickListener {
	private int sessionId;
  
	private Button voiceButton;
	private Button videoButton;
	private View contentView = null;
	private Context context;
	private int extraFlag;

	@SuppressLint("InflateParams")
	public CallTypePopupWindow(Context context, final int sessionId,int extraFlag) {
		super(context);
		this.sessionId = sessionId;
		this.extraFlag = extraFlag;
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
		contentView =inflater.inflate(R.layout.call_type_choose, null);
		setContentView(contentView);			

		voiceButton = (Button)contentView.findViewById(R.id.voice);		
		videoButton = (Button)contentView.findViewById(R.id.video);

		bindClickListeners();

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// The background is a colour resource, so whatever the content does not cover shows that
		// colour.
		setBackgroundDrawable(new ColorDrawable(IMUIHelper.getColor(context,R.color.red_packet_rain_bg)));

		// 点击弹出内容以上的区域时关闭
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The top of pop_layout and the touch y are both in contentView coordinates. If
				// the top is 800, lifting at y=300 dismisses, while lifting at y=900 does not.
				// Returning true consumes every touch, not only the ones that dismiss.
				int height = contentView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	private void bindClickListeners(){	
		videoButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);

	}

	@Override
	@SuppressLint("ShowToast")
	public void onClick(View v) {
		int id = v.getId();	

		switch (id) {
		case R.id.video:
			{
				Intent intent = new Intent(context,VideoCallActivity.class);
				intent.putExtra("session_id", sessionId);
				intent.putExtra("call_type",2);
				intent.putExtra("call_receive_type",1);
				context.startActivity(intent);
				dismiss();				
			}
			break;
		case R.id.voice:
			{
				Intent intent = new Intent(context,VideoCallActivity.class);
				intent.putExtra("session_id", sessionId);
				intent.putExtra("call_type",1);
				intent.putExtra("call_receive_type",1);
				context.startActivity(intent);
				dismiss();				
			}
			break;
		default:
			break;
		}
	
	}
}
