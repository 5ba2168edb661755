/*
 * A popup that fetches a URL on an HttpFetchThread, draws its own progress bar while waiting, and
 * turns the result into commands on the owning screen. load resets the state and starts the
 * thread. The thread reports back through onDownloadEvent, which tracks progress, parses a
 * finished body into a Response and branches on its code and status, or shows an error.
 * advanceProgress moves the bar forward between real progress events. Once showError runs,
 * customDraw is off, and painting and the cancel key fall back to PopupBase.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public final class UrlPopup extends PopupBase implements FetchListener {

    private String url;
    private Response response;
    private HttpFetchThread loader;
    private int progress;
    private int ticks = 0;
    private byte[] responseData = null;
    private boolean cancelled;
    private boolean customDraw = true;
    private boolean parseResponse = true;
    private boolean prefixBase = true;
    private String title = "";
    private boolean notifyOnDone = false;

    /**
     * The base popup is given the cancel label and the command "download_canceled", which
     * onKeyPressed sends once an error is showing.
     */
    public UrlPopup(String title, AppScreen owner) {
        super(title, owner, "", null, null, TextDB.getText("COMMON_CANCEL"),
				"download_canceled", null);
    }

    public final void onDownloadEvent(int event, int total, int received) {
        // After the user cancels, any event the thread still sends is dropped.
        if (cancelled) {
            return;
        }
        switch (event) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                // download progress
                int p = received * 100 / total;
                // Progress only rises. For example, receiving 512 of 2048 bytes gives 25, and a
                // later lower value is ignored, including one below the level advanceProgress has
                // reached.
                if (p > progress) {
                    progress = p;
                }
                break;
            case 3:
                // download finished
                responseData = loader.getResponse();
                // The body is parsed as a server Response only while parseResponse is set.
                // Otherwise completion goes straight to download_completed.
                if (this.parseResponse) {
					// Starts negative so that a parse exception ends in the error branch below.
					int errorCode = -1;
					String errMsg = 
							"Có lỗi xảy ra khi nhận dữ liệu, vui lòng thử lại sau!";
					try {
						String responseStr
							= new String(responseData, "UTF-8");
						DataNode root = new DataNode(responseStr);
						this.response = new Response(root);
						if (this.response != null) {
							errorCode = this.response.code;
						}

						// Positive codes branch on the first character of the status. A zero code,
						// or a positive code whose status matches no branch, falls through to the
						// normal completion below.
						if (errorCode > 0) {
							// When the owner is a LoginScreen, any positive code becomes a
							// "tryreg" command with a null argument, whatever the status is.
							if (this.owner instanceof LoginScreen) {
								this.owner.onCommand("tryreg", new Object[] { null });
								return;
							}

							if (this.response.status.startsWith("1")) {
								EventInfo pending = ConfirmPopup.getEvent(
										this.response.message, this.owner);
								// If ConfirmPopup finds an event for the message, a LoginScreen is
								// pushed instead of a popup. It carries that event, and its
								// message is the event name followed by the stored request
								// parameters.
								if (pending != null) {
                                    this.owner.removeNotice();
									LoginScreen login = new LoginScreen();
									login.setBackCommand(new MenuCommand(
											2,
											"Trở lại"));
									login.setMessage(pending.name + AppState.instance.getParams());
									login.setEvent(pending);
									login.setParent(this.owner);
                                    AppThread.instance.getScreenStack().push(
											login);
                                    return;
                                }

								ConfirmPopup popup = AppCanvas
										.createConfirmPopup(
												"",
                                                        this.owner, TextDB
														.getText("COMMON_SELECT"),
                                                        "agree", TextDB
														.getText("COMMON_CLOSE"),
												"close");
								popup.setMessage(this.response.message);
                                this.owner.showPopup(popup);
                                return;
                            } else if (this.response.status
									.startsWith("2")) {
								// Stores the first element of data.item as the update URL. Status
								// "21" offers agree or close, and any other status starting with
								// "2" offers agree or exit.
								Config.updateUrl =
										root.getObject("data").getArray("item")
												.getString(0);
								MessagePopup popup;
								if (this.response.status.equals("21")) {
									popup =
											AppCanvas.createMessagePopup(
													this.response.message.text,
                                                            this.owner, TextDB
															.getText("COMMON_AGREE"),
                                                            "agree", "Đóng",
                                                            "close", 1);
                                } else {
									popup =
											AppCanvas.createMessagePopup(
                                                                    this.response.message.text,
                                                                    this.owner, TextDB
																	.getText("COMMON_AGREE"),
                                                                    "agree", "Thoát",
                                                                    "exit", 1);
                                }

								popup.setMessage(this.response.message);
								this.owner.showPopup(popup);
                                return;
                            } else if (this.response.status.startsWith("3")) {
								// Code 301 offers agree with the command "reg", or exit. Code 302
								// passes the server message along with "tryreg". Other codes here
								// return without further action.
								if (errorCode == 301) {
									MessagePopup popup =
											AppCanvas.createMessagePopup(
													this.response.message.text,
                                                            this.owner, TextDB
															.getText("COMMON_AGREE"),
                                                            "reg", "Thoát",
                                                            "exit", 1);
                                    popup.setMessage(this.response.message);
                                    this.owner.showPopup(popup);
                                    return;
                                } else if (errorCode == 302) {
                                    this.owner.onCommand("tryreg", new Object[] { this.response.message });
                                }
                                return;
                            } else if (this.response.status.startsWith("5")) {
								// Code 52 opens a LatestEventScreen holding the response. Other
								// codes fall through to completion.
								if (errorCode == 52) {
									LatestEventScreen screen = new LatestEventScreen();
									screen.setResponse(this.response);
                                    AppThread.instance.getScreenStack().
											push(screen);
                                    return;

								}
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						errorCode = -1;
					}
					// A negative code, including one left by a parse failure, shows the server's
					// message text when it is non-empty, and the default text otherwise. It then
					// sends "data_error" instead of completing.
					if (errorCode < 0) {
						ResponseMessage errorMsg = (this.response != null)
								? this.response.message : null;
						if (errorMsg != null
								&& !"".equals(errorMsg.text)) {
							errMsg = errorMsg.text;
						}
						showError(errMsg, 2);
                        this.owner.onCommand("data_error", null);
                        return;
                    }
                }

                // Set from the setVersion argument of load.
                if (notifyOnDone) {
                    VersionInfo.instance.update();
                }
				this.owner.onCommand("download_completed", null);
                return;
            case 4:
			// Events 4 and 6 both show the network error text and send "download_error". Whatever
			// response the loader holds is kept.
			case 6:
				responseData = loader.getResponse();
				showError(TextDB.getText("NETWORK_ERROR"),
                        2);
                this.owner.onCommand("download_error", null);
                break;
            case 5:
			this.owner.onCommand("download_canceled", null);
        }


    }

    public final void onKeyPressed(int keyCode) {
        if (cancelled) { // ignore everything after cancelling
            return;
        }
        // While the progress bar is shown, -64 stops the thread and reports "download_canceled".
        // The cancelled flag then blocks further events and keys. After an error has been shown,
        // the key sends the base popup's command instead.
        if (keyCode == -64) {
            if (customDraw) {
                loader.cancel();
                cancelled = true;
                loader = null;
                this.owner.onCommand("download_canceled", null);
            } else {
                owner.onCommand(commandId, null);
            }
            return;
        }
    }

    /**
     * Adds elapsed time and steps progress by one each time the total passes 300, discarding any
     * surplus. With dt 50, the seventh call reaches 350 and adds one point.
     */
    public final void advanceProgress(int dt) {
        if (customDraw) {
            ticks += dt;
            if (ticks > 300) {
                progress++;
                if (progress > 100) {
                    progress = 100;
                }
                ticks = 0;
            }
        }
    }

    /* Override */
	public final void paint(Graphics g) {
        paintBackground(g);
        if (!shown) {
			shown = true;
        }
        if (customDraw) {
            paintBody(g);
            int y = AppCanvas.screenHeight - Resources.footerHeight;
            // The clip width sets how much of the tiled footer strip shows: a 240-pixel screen at
            // 25 percent shows 60 pixels.
            g.setClip(0, y, AppCanvas.screenWidth * progress / 100,
					Resources.footerHeight);
			g.drawImage(Resources.backgroundTile, 0, y, 0);
            // The full-screen clip is restored so that later drawing is not confined to the bar.
            g.setClip(0, 0, AppCanvas.screenWidth, AppCanvas.screenHeight);
        } else {
            super.paint(g);
        }
    }

    public final void showError(String errorMsg, int cmdLeft) {
        // Turning customDraw off first makes paint and the -64 key use PopupBase's error display
        // from now on.
        customDraw = false;
        super.showError(errorMsg, cmdLeft);
    }

    public final void enableResponseParsing(boolean parse) {
        parseResponse = parse;
    }

    public final void load(String url, String method, String postData,
            boolean retry, boolean customDraw, Hashtable extraHeaders,
            boolean setVersion) {
        // Every field a previous request touched is reset, and a new thread is created, so one
        // popup can be loaded again.
        notifyOnDone = setVersion;
        responseData = null;
        this.response = null;
        this.url = url;
        cancelled = false;
        this.customDraw = customDraw;
		this.loader = new HttpFetchThread(this);
		String requestUrl = url;
        // The given url is treated as a path relative to Config.baseUrl.
        if (this.prefixBase) {
            requestUrl = Config.baseUrl + url;
        }
        System.out.println("Loading popup URL:" + requestUrl);
		this.loader.setRequest(requestUrl, method, postData, extraHeaders);
		this.loader.allowRetry = retry;
		this.loader.start();
	}

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

	public final Response getResponse() {
		return this.response;
    }
}
