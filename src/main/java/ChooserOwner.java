/**
 * Gets a choice picked in a Chooser popup, and sets, returns or cancels its current chooser
 * request.
 */
public interface ChooserOwner {
    void handleFontResult(MenuItem2 item, String choice, boolean shift, Chooser chooser);

    void onRequestFinished(Chooser chooser);

    void cancelRequest();

    void setRequest(Chooser chooser);

    Chooser getRequest();
}
