package nordaTix;

import java.io.Serializable;

public class TabBarItemParam implements Serializable {
	private static final long serialVersionUID = 1L;
	public int titleResID;
	public int iconResID;
	public int selectedIconResID;
	public Class<?> fragmentClass;
	public boolean needLogin;

	public TabBarItemParam(int titleResID, int iconResID, int selectedIconResID,
			Class<?> fragmentClass, boolean needLogin) {
		this.titleResID = titleResID;
		this.iconResID = iconResID;
		this.selectedIconResID = selectedIconResID;
		this.fragmentClass = fragmentClass;
		this.needLogin = needLogin;
	}
}
