package unnamed;

import javax.microedition.lcdui.Graphics;

/** A screen: a title, a text and a soft menu, or a popup over them. */
public class AppScreen implements MenuActionListener {

	final SoftMenu menu = new SoftMenu();
	String title;
	String text = "";
	PopupBase popup;
	private AppScreen parent;
	private MenuCommand backCommand;

	public AppScreen(String title) {
		this.title = title;
		menu.addListener(this);
	}

	public void paint(Graphics g) {
		int width = AppCanvas.screenWidth;
		g.setColor(0xffffff);
		g.fillRect(0, 0, width, AppCanvas.screenHeight);
		g.drawImage(Resources.tBackground, 0, 0, 0);
		g.drawImage(Resources.headerImage, 2, Resources.titleY, 0);
		g.drawImage(Resources.arrowImage, Resources.arrowX, Resources.titleY, 0);
		g.drawString(title, width / 2, 2, Graphics.HCENTER | Graphics.TOP);
		g.setColor(0);
		AppCanvas.drawText(g, text, Resources.bodyPadding.left, Resources.rowHeight + Resources.bodyY, Resources.contentWidth);
		if (popup != null) {
			popup.paint(g);
		} else {
			menu.paint(g);
		}
	}

	/** A key goes to the popup when one shows, else to the soft menu. */
	public void onKeyPressed(int keyCode) {
		if (popup != null) {
			popup.onKeyPressed(keyCode);
		} else {
			menu.handleKey(keyCode);
		}
	}

	public void showPopup(PopupBase popup) {
		this.popup = popup;
	}

	/** Takes the popup away. */
	public void removeNotice() {
		popup = null;
	}

	public void setParent(AppScreen parent) {
		this.parent = parent;
	}

	/** Puts the back command on the right soft key; choosing it returns to the parent. */
	public void setBackCommand(MenuCommand command) {
		backCommand = command;
		menu.setRightCommand(command);
	}

	public void onMenuAction(MenuAction action) {
		if (action.getSource() == backCommand) {
			AppThread.instance.getScreenStack().popTo(parent);
		}
	}

	/** Shows a UrlPopup that loads url, relative to Config.baseUrl. */
	void load(String url, boolean setVersion) {
		UrlPopup popup = new UrlPopup("", this);
		showPopup(popup);
		popup.load(url, "GET", null, true, true, null, setVersion);
	}

	public void onCommand(String command, Object[] args) {
		if (command.equals("close") || command.equals("download_canceled")
				|| command.equals("download_completed")) {
			removeNotice();
		} else if (command.equals("exit")) {
			AppState.instance.quit();
		} else if (command.equals("agree")) {
			if (Config.updateUrl != null) {
				try {
					AppState.instance.midlet.platformRequest(Config.updateUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			removeNotice();
		} else if (command.equals("reg") || command.equals("tryreg")) {
			removeNotice();
			LoginScreen login = new LoginScreen();
			login.setParent(this);
			login.setBackCommand(new MenuCommand(2, "Trở lại"));
			if (args != null && args[0] != null) {
				login.setMessage(((ResponseMessage) args[0]).text);
			}
			AppThread.instance.getScreenStack().push(login);
		}
	}
}
