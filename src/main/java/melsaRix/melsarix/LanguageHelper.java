/*
 * Stores the language choice as a number (1 or 2, with 1 assumed when nothing is saved) both in a
 * static field and in the file Language.txt. GetLanguage prefers the field and falls back to the
 * file, and WriteLanguage updates both. selectLanguage shows a two-button dialog. When the
 * language really changes, its handler cancels all PhotoTask downloads, then saves the code and
 * sends broadcast 3 with "true" or "false" for whether it changed.
 */
package melsaRix.melsarix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class LanguageHelper
{
	// 0=not Set,1=中文,2=English
	private static int LangguageCode = 0;

	/**
	 * 获取语言版本
	 * 
	 * @param context
	 * @return
	 */
	public static final int GetLanguage(Context context)
	{
		int result = 1;
		// Once WriteLanguage has run, the field answers without any file read. A value read from
		// the file is returned but not kept in the field, so each earlier call reads the file
		// again.
		if (LanguageHelper.LangguageCode != 0)
		{
			result = LanguageHelper.LangguageCode;
		}
		else
		{
			String val = FileHelper.readFileData(context, "Language.txt");
			if (Tools.isNullOrEmpty(val))
			{
				result = 1;
			}
			else
			{
				// The file must hold a decimal number; any other text makes Integer.valueOf throw
				// NumberFormatException.
				result = Integer.valueOf(val);
			}
		}

		return result;
	}

	/**
	 * 是否设置了语言
	 * 
	 * @param context
	 * @return
	 */
	public static final boolean isSetLanguage(Context context)
	{
		boolean result = false;
		// Checks only the file, never the static field.
		String val = FileHelper.readFileData(context, "Language.txt");
		if (!Tools.isNullOrEmpty(val))
			result = true;
		return result;
	}

	/**
	 * 写语言版本
	 * 
	 * @param context
	 * @param code
	 */
	public static final void WriteLanguage(Context context, int code)
	{
		LangguageCode = code;
		FileHelper.writeFileData(context, "Language.txt", code + "");
	}

	public static void selectLanguage(final Activity activity)
	{
		Dialog dlg = new AlertDialog.Builder(activity).setTitle("")
				.setMessage("选择语言 (Select the language)")
				.setPositiveButton("中文", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface arg0, int arg1)
					{
						// The check runs before writing so the broadcast flag compares against the
						// previous setting; e.g. with 2 saved, tapping 中文 cancels downloads and
						// sends "true".
						if (LanguageHelper.GetLanguage(activity) != 1)
						{
							// 全部取消
							PhotoTask.CancelAllTask();

							LanguageHelper.WriteLanguage(activity, 1);

							Broadcast.send(activity, 3,
									String.valueOf(true));
						}
						else
						{
							LanguageHelper.WriteLanguage(activity, 1);
							Broadcast.send(activity, 3,
									String.valueOf(false));
						}
					}
				}).setNeutralButton("English", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface arg0, int arg1)
			{
				if (LanguageHelper.GetLanguage(activity) != 2)
				{
					// 全部取消
					PhotoTask.CancelAllTask();

					LanguageHelper.WriteLanguage(activity, 2);

					Broadcast.send(activity, 3,
							String.valueOf(true));
				}
				else
				{
					LanguageHelper.WriteLanguage(activity, 2);
					Broadcast.send(activity, 3,
							String.valueOf(false));
				}
			}
		}).create();
		dlg.show();
	}
}
