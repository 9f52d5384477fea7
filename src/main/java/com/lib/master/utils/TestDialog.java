/*
 * Builds a non-cancelable menu dialog of three tappable rows split by thin gray dividers: one
 * opens a scrollable list of saved user-info submissions, one logs out through the SDK singleton,
 * and one runs the platform quit flow. The constructor assembles the whole layout, and its helpers
 * read the context, layout params and color fields, so those fields are set before any row is
 * built.
 */
package com.lib.master.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.game.master.callback.MasterQuitCallBack;
import com.game.master.entity.user.MasterGotUserInfo;
import com.game.master.utils.ConfigUtil;
import com.lib.master.sdk.MasterApplication;
import com.lib.master.sdk.MasterSDK2;

public class TestDialog extends AlertDialog {
	private final Context context;
	/**
	 * Shared by every row so each fills the width and is 45dp tall, converted to pixels.
	 */
	private final ViewGroup.LayoutParams vgParams;
	private final LinearLayout.LayoutParams llParams;
	/**
	 * Holds the record text so a long list can scroll inside the second dialog.
	 */
	private final ScrollView scrollView;
	private final int black, gray, white;

	private TestDialog(final Context context, MasterGotUserInfo userInfo) {
		super(context);
		this.context = context;
		vgParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 45));
		llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		scrollView = new ScrollView(context);

		// Colors are resolved once here and reused by the rows, the dividers and the background.
		black = context.getResources().getColor(android.R.color.black);
		gray = context.getResources().getColor(android.R.color.darker_gray);
		white = context.getResources().getColor(android.R.color.white);

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundColor(white);
		linearLayout.setLayoutParams(llParams);

		TextView test = createTextView();
		test.setText("测试记录");
		test.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes this menu first so only the record dialog stays on screen.
				dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				TextView desc = new TextView(context);
				scrollView.addView(desc);
				desc.setBackgroundColor(Color.WHITE);
				desc.setTextColor(Color.BLACK);
				desc.setPadding(30, 20, 0, 10);
				desc.setTextSize(11); //设置字体大小
				StringBuilder sb = new StringBuilder();
				// Reads MasterApplication.count entries with 1-based keys, so a count of 3 reads
				// submitUserInfo1, submitUserInfo2 and submitUserInfo3; a count of 0 leaves the
				// text empty.
				for (int i = 0; i < MasterApplication.count; i++) {
					JSMasterSaveData data = SharedPreferencesUtil.getSaveData(context, "submitUserInfo" + (i + 1));
					// The game id comes from config, not the saved entry, so it repeats unchanged
					// in every block.
					sb.append("GameId: " + ConfigUtil.getAppgameAppId(context)).append("\n");
					sb.append("接口:" + data.getMethod()).append("\n");
					sb.append("调用次数:" + "第" + (i + 1) + "次").append("\n");

					// A true isScreen prints the landscape label, otherwise the portrait one.
					if (data.isScreen()) {
						sb.append("屏幕状态：横屏").append("\n");
					} else {
						sb.append("屏幕状态：竖屏").append("\n");
					}

					// A true isDebug prints the test-environment label, otherwise the production
					// one.
					if (data.isDebug()) {
						sb.append("当前环境：测试环境").append("\n");
					} else {
						sb.append("当前环境：正式环境").append("\n");
					}

					sb.append("zoneName:" + data.getZoneName()).append("\n");
					sb.append("profession:" + data.getProfession()).append("\n");
					sb.append("action:" + data.getAction()).append("\n");
					sb.append("friend:" + data.getFriend()).append("\n");
					sb.append("gameLevel:" + data.getGameLevel()).append("\n");
					sb.append("gender:" + data.getGender()).append("\n");
					sb.append("guildName:" + data.getGuildName()).append("\n");
					sb.append("guildTitleName:" + data.getGuildTitleName()).append("\n");
					sb.append("roleId:" + data.getRoleId()).append("\n");
					sb.append("roleName:" + data.getRoleName()).append("\n");
					sb.append("userName:" + data.getUserName()).append("\n");
					sb.append("vipLevel:" + data.getVipLevel()).append("\n");
					sb.append("guildId:" + data.getGuildId()).append("\n");
					sb.append("guildTitleId:" + data.getGuildTitleId()).append("\n");
					sb.append("professionId:" + data.getProfessionId()).append("\n");
					sb.append("roleCTime:" + data.getRoleCTime()).append("\n");
					sb.append("zoneId:" + data.getZoneId()).append("\n");
					sb.append("------------------------------------------------------------------------").append("\n");
				}
				desc.setText(sb);
				// The scroll view, not the text view, is the dialog content, which is what makes
				// the text scroll.
				builder.setView(scrollView);
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});

		TextView switchUser = createTextView();
		switchUser.setText("切换账号");
		switchUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before logging out so the menu does not linger over the SDK's logout
				// flow.
				dismiss();
				MasterSDK2.getInstance().logout(context);
			}
		});
		TextView exit = createTextView();
		exit.setText("退出账号");
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// The SDK quit call runs only when the platform has its own quit UI; otherwise a
				// toast tells the user to use the game's exit UI.
				if (MasterSDK2.getInstance().hadPlatformQuitUI()) {
					MasterSDK2.getInstance().quit(context, new MasterQuitCallBack() {
						@Override
						public void quit() {
							// On confirmation the SDK is destroyed before System.exit ends the
							// process; cancel does nothing.
							MasterSDK2.getInstance().destroySDK(context);
							System.exit(0);
						}

						@Override
						public void cancel() {

						}
					});
				} else {
					Toast.makeText(context, "使用游戏退出UI", Toast.LENGTH_LONG).show();
				}
			}
		});
		View splitView1 = createView();
		View splitView2 = createView();
		// Rows alternate with dividers: records, divider, switch account, divider, exit.
		linearLayout.addView(test);
		linearLayout.addView(splitView1);
		linearLayout.addView(switchUser);
		linearLayout.addView(splitView2);
		linearLayout.addView(exit);
		setView(linearLayout);
		// Back presses and outside touches do not close it, so it closes only when a row is
		// tapped.
		setCancelable(false);
	}

	/**
	 * Builds a row: black text, 20px left padding and vertical centering.
	 */
	private TextView createTextView() {
		TextView textView = new TextView(context);
		textView.setLayoutParams(vgParams);
		textView.setTextColor(black);
		textView.setPadding(20, 0, 0, 0);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		return textView;
	}

	/**
	 * Builds a full-width divider 1dp tall in the stored gray.
	 */
	private View createView() {
		View view = new View(context);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 1)));
		view.setBackgroundColor(gray);
		return view;
	}

	/**
	 * Returns this so a listener can be set while chaining off createDialog.
	 */
	public TestDialog setOnDismissListener2(OnDismissListener listener) {
		super.setOnDismissListener(listener);
		return this;
	}

	/**
	 * The only way to get an instance, since the constructor is private.
	 */
	public static TestDialog createDialog(Context context, MasterGotUserInfo userInfo) {
		return new TestDialog(context, userInfo);
	}

}
