/*
 * Builds and binds the single profile cell of the "me" page. baseInitCell looks up the views once
 * per convertView and wires the click handlers; baseBindCell fills the views from MeAdapter.user
 * on each redraw. A shop account shows the shop header and hides the personal one, other accounts
 * the reverse, and both share the rows below. The edit screens come from two overridable methods.
 * The handlers read ad.user when tapped, so they see a user loaded after the cell was built.
 */
package talriNia;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbenia.R;

import beldaRel.BaseActivity;
import beldaRel.BaseCell;
import beldaRel.BaseDLLAdapter;

import vallaNor.FeedbackActivity;

import sybeRia.InfoTypeActivity;
import sybeRia.InfoTypeAdapter;

import brideLio.MsgActivity;

import nordaTix.MainActivity;

import obvoTro.ShareActivity;

import bellaLio.BaseShopEditActivity;

import melsaRix.melsarix.LanguageHelper;
import melsaRix.melsarix.PhotoTask;
import melsaRix.melsarix.TConfig;
import melsaRix.melsarix.Tools;
import melsaRix.melsarix.UpdateVersionService;

public class BaseMeCell extends BaseCell {
    public ImageView ivFace;
    public ImageView ivShopFace;
    public TextView lblName;
    public TextView lblAcount;
    public TextView lbl_AuthenticationState;

    public TextView lblShopID;
    public TextView lblShopName;

    public TextView lblVersion;

    public TextView lblMsgCount;

    public TextView lblFollowCount;
    public TextView lblJoinCount;
    public TextView lblPublishCount;
    public View system_row4;

    @Override
    protected int baseGetCellLayoutResID() {
        return R.layout.dll_me_cell;
    }

    @Override
    protected Class<?> baseGetCellClass() {
        return BaseMeCell.class;
    }

    @Override
    protected BaseCell baseNewCell() {
        return new BaseMeCell();
    }

    @Override
    protected void baseInitCell(BaseDLLAdapter adapter, View convertView) {
        // The adapter must be a MeAdapter whose activity is a BaseMeActivity; the listeners below
        // open screens through it.
        final MeAdapter ad = (MeAdapter) adapter;
        final BaseMeActivity meActivity = (BaseMeActivity) adapter.activity;
        // lblShopID and lblShopName are assigned only in the shop branch and stay null otherwise,
        // which is why baseBindCell touches them only when IsShop holds.
        if (TConfig.IsShop(ad.activity)) {
            convertView.findViewById(R.id.cell_me_self).setVisibility(View.GONE);

            // ivFace and the labels point to whichever header variant stays visible, so binding
            // needs no branch for them.
            ivFace = (ImageView) convertView.findViewById(R.id.iv_face_withShop);//个人头像
            lblName = (TextView) convertView.findViewById(R.id.lbl_name_withShop);//个人名称
            lblAcount = (TextView) convertView.findViewById(R.id.lbl_acount_withShop);//个人账号
            lbl_AuthenticationState = (TextView) convertView.findViewById(R.id.lbl_AuthenticationState_withShop);//认证状态
            lblShopID = (TextView) convertView.findViewById(R.id.lbl_shopID);//店铺编号
            lblShopName = (TextView) convertView.findViewById(R.id.lbl_shopName);//店铺名称

        } else {
            convertView.findViewById(R.id.cell_me_self_withShop).setVisibility(View.GONE);

            ivFace = (ImageView) convertView.findViewById(R.id.iv_face);//个人头像
            lblName = (TextView) convertView.findViewById(R.id.lbl_name);//个人名称
            lblAcount = (TextView) convertView.findViewById(R.id.lbl_acount);//个人账号
            lbl_AuthenticationState = (TextView) convertView.findViewById(R.id.lbl_AuthenticationState);//认证状态
        }
        // Looked up outside the branch, so the shop photo is bound for both account kinds.
        ivShopFace = (ImageView) convertView.findViewById(R.id.iv_shop_face);//店铺头像
        lblVersion = (TextView) convertView.findViewById(R.id.system_row1_lblRight);//当前版本
        lblMsgCount = (TextView) convertView.findViewById(R.id.msg_row0_lblRight);//消息数量
        lblFollowCount = (TextView) convertView.findViewById(R.id.info_row0_lblRight);//我关注的
        lblJoinCount = (TextView) convertView.findViewById(R.id.info_row1_lblRight);//我报名的
        lblPublishCount = (TextView) convertView.findViewById(R.id.info_row2_lblRight);//我发布的
        // Kept so baseBindCell can show this row only to admins.
        system_row4 = convertView.findViewById(R.id.system_row4);

        // The language row appears only when the config enables language selection.
        convertView.findViewById(R.id.system_row0).setVisibility(TConfig.IsSetLanguage(ad.activity) ? View.VISIBLE : View.GONE);

        // The shop photo and the shop row both open the shop editor, and the personal photo and
        // rows open the user editor; each call builds its own listener instance.
        ivShopFace.setOnClickListener(doShopEdit(ad));
        convertView.findViewById(R.id.self_row1_withShop).setOnClickListener(doShopEdit(ad));

        convertView.findViewById(R.id.self_row0).setOnClickListener(doUserEdit(ad));
        convertView.findViewById(R.id.self_row0_withShop).setOnClickListener(doUserEdit(ad));
        ivFace.setOnClickListener(doUserEdit(ad));

        convertView.findViewById(R.id.cell_me_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                meActivity.Show(MsgActivity.class);
            }
        });

        convertView.findViewById(R.id.info_row0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same list screen serves follows, joins and publications, chosen by the
                // InfoTypeAdapter value passed.
                meActivity.Show(InfoTypeActivity.class, InfoTypeAdapter.Enum_ShowType_MeFollow);
            }
        });
        convertView.findViewById(R.id.info_row1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                meActivity.Show(InfoTypeActivity.class, InfoTypeAdapter.Enum_ShowType_MeJoin);
            }
        });
        convertView.findViewById(R.id.info_row2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                meActivity.Show(InfoTypeActivity.class, InfoTypeAdapter.Enum_ShowType_MePublish);
            }
        });

        convertView.findViewById(R.id.cell_me_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                meActivity.Show(ShareActivity.class, "shareText", "shareTitle", "", TConfig.ShareAppUrl(meActivity));
            }
        });

        convertView.findViewById(R.id.friend_row0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        convertView.findViewById(R.id.friend_row1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        convertView.findViewById(R.id.friend_row2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        convertView.findViewById(R.id.system_row0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LanguageHelper.selectLanguage(meActivity);
            }
        });

        convertView.findViewById(R.id.system_row1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateVersionService.CheckVersion(meActivity, true);
            }
        });

        convertView.findViewById(R.id.system_row2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TConfig.ClearCache(meActivity);
            }
        });

        convertView.findViewById(R.id.system_row3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                meActivity.Show(FeedbackActivity.class);
            }
        });

        convertView.findViewById(R.id.cell_me_loginout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TConfig.DoLoginOut(meActivity);
            }
        });
    }

    @Override
    protected void baseBindCell(BaseDLLAdapter adapter, int position) {
        MeAdapter ad = (MeAdapter) adapter;

        // With no user, photos revert to defaults, texts are blanked and the admin row is hidden.
        // The version and count labels are left unchanged.
        if (ad.user == null) {
            ivShopFace.setImageResource(R.drawable.dll_default_shop_photo);
            ivFace.setImageResource(R.drawable.dll_default_face);
            lblName.setText("");
            lblAcount.setText("");
            lbl_AuthenticationState.setText("");
            if (TConfig.IsShop(ad.activity)) {
                lblShopID.setText("");
                lblShopName.setText("");
            }
            system_row4.setVisibility(View.GONE);
        } else {
            // The tag is set before the default-image check, and BindPhoto receives only the view.
            PhotoTask.setImageViewTag(ivShopFace, ad.user.ShopAttachPath, ad.user.ShopPhoto, 0, 0, "Cell_Me");
            if (Tools.isNullOrEmpty(ad.user.ShopPhoto))
                ivShopFace.setImageResource(R.drawable.dll_default_shop_photo);
            else
                PhotoTask.BindPhoto(ad.activity, 1, ivShopFace);
            PhotoTask.setImageViewTag(ivFace, ad.user.AttachPath, ad.user.UserPhoto, 0, 1, "Cell_Me");
            if (Tools.isNullOrEmpty(ad.user.UserPhoto))
                ivFace.setImageResource(R.drawable.dll_default_face);
            else
                PhotoTask.BindPhoto(ad.activity, 0, ivFace);

            if (TConfig.IsShop(ad.activity)) {
                lblShopID.setText(String.valueOf(ad.user.ShopID));
                lblShopName.setText(ad.user.ShopName);
            }
            lblName.setText(ad.user.Name);
            // Shows the mobile number or the email, whichever the config says is the account type.
            lblAcount.setText(TConfig.IsMobileAccount(ad.activity) ? ad.user.Mobile : ad.user.Email);
            lbl_AuthenticationState.setText(ad.user.getAuthenticationStateName(ad.activity));

            lblVersion.setText(UpdateVersionService.getVersionName(ad.activity));
            system_row4.setVisibility(ad.user.IsAdmin ? View.VISIBLE : View.GONE);


            lblFollowCount.setText(String.valueOf(ad.user.UserFollowCount));
            lblJoinCount.setText(String.valueOf(ad.user.UserJoinCount));
            lblPublishCount.setText(String.valueOf(ad.user.UserPublishCount));
            // A count of 0 or below shows empty text, e.g. 3 shows "3".
            lblMsgCount.setText(MainActivity.msgCount > 0 ? String.valueOf(MainActivity.msgCount) : "");

        }
    }

    /**
     * Subclasses can override this to open their own user editor; doUserEdit passes it the user's
     * ID.
     */
    protected Class<?> baseGetUserEditActivity() {
        return BaseUserEditActivity.class;
    }

    /**
     * Subclasses can override this to open their own shop editor; it opens without extras.
     */
    protected Class<?> baseGetShopEditActivity() {
        return BaseShopEditActivity.class;
    }

    private View.OnClickListener doUserEdit(final MeAdapter ad) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor only when Tools.objectIsNull returns false for the activity and
                // user; reading ad.user here means taps before the first load are not sent on.
                if (!Tools.objectIsNull(ad.activity, ad.user))
                    ((BaseActivity) ad.activity).Show(baseGetUserEditActivity(), ad.user.ID);
            }
        };
    }

    private View.OnClickListener doShopEdit(final MeAdapter ad) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same check as doUserEdit, but no user ID is passed to the shop editor.
                if (!Tools.objectIsNull(ad.activity, ad.user))
                    ((BaseActivity) ad.activity).Show(baseGetShopEditActivity());
            }
        };
    }
}
