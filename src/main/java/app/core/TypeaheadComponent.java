package app.core;

/**
 * Provides a UI interface to the client App for action & state
 * management which supports client sync prefix matching with
 * throttled upstream fetch.
 */
public abstract class TypeaheadComponent extends ScrollContainer implements AnimationStateProvider {

  /**
   * Where should the loading indicator be placed on the UI.
   */
  public byte loadingIndicatorPosition = 0;

  /**
   * loading indicator icon to be placed on the UI (ex: spinner)
   */
  public ViewNode loadingIndicator = null;

  /**
   * clientStateKeypressed specifies if another keypress has happened or not
   */
  public boolean clientStateKeypressed = false;

  /**
   * clientStateInputText captures the user input in the textInput thats associated with this
   * component.
   */
  public String clientStateInputText = "";

  /**
   * Specifies the delay in ms before the first fetchAction is triggered.
   */
  public IntKeyedMap initialFetchDelayConfig = new IntKeyedMap(16);

  /**
   * Specifies the default delay in ms before any of the next, subsequent 'fetchAction' is triggered
   * after the first.
   */
  public int defaultThrottlingDelayMs = 0;

  /**
   * serverInputText captures the user input when the response from the upstream 'fetch'
   * action is sent to the client.
   */
  public String serverInputText = "";

  /**
   * shouldRelaxPrefixMatching specifies if highlighting/ prefix matching needs to be relaxed
   * against server text that follows a delay
   */
  public boolean shouldRelaxPrefixMatching = false;

  /**
   * serverSuggestions are the final suggestions, typically prefix matched and ranked from the
   * server.
   */
  public String[] serverSuggestions = null;

  /**
   * maxCacheSize indicates the maximum 'entries' we should fetch from the upstream
   * when we make a upstream fetch call
   */
  public int maxCacheSize = 0;

  /**
   * maxSuggestionsToRender indicates the maximum rows/UI elements to be rendered based
   * on serverSuggestions and client side suggestions combined.
   */
  public int maxSuggestionsToRender = Integer.MAX_VALUE;

  /**
   * actionId is the actionId called when any upstream 'fetch' type action is performed
   */
  public short typeaheadActionId = 0;

  public String getClientStateInputText() {
    return clientStateInputText;
  }

 public String getServerInputText() {
   return serverInputText;
  }

  /**
   * Keys are the field names; each value comes back boxed, and any key not listed falls through to
   * UiNode.
   */
  @Override
  public final Object getProperty(final String key) {
    switch (key) {
      case "loadingIndicatorPosition":
        return loadingIndicatorPosition;
      case "loadingIndicator":
        return loadingIndicator;
      case "clientStateKeypressed":
        return clientStateKeypressed;
      case "clientStateInputText":
        // Reads go through the getters, which are not final, so a subclass override is seen here;
        // setProperty writes the fields directly instead.
        return getClientStateInputText();
      case "initialFetchDelayConfig":
        return initialFetchDelayConfig;
      case "defaultThrottlingDelayMs":
        return defaultThrottlingDelayMs;
      case "serverInputText":
        return getServerInputText();
      case "shouldRelaxPrefixMatching":
        return shouldRelaxPrefixMatching;
      case "serverSuggestions":
        return serverSuggestions;
      case "maxCacheSize":
        return maxCacheSize;
      case "maxSuggestionsToRender":
        return maxSuggestionsToRender;
      case "typeaheadActionId":
        return typeaheadActionId;
    }
    return super.getProperty(key);
  }

  /**
   * Each value must be the exact boxed type of its field. For example, loadingIndicatorPosition
   * needs a Byte and typeaheadActionId a Short: an Integer throws ClassCastException, and null
   * throws NullPointerException for every primitive field.
   */
  @Override
  public final void setProperty(final String key, final Object value) {
    switch (key) {
      case "loadingIndicatorPosition":
        loadingIndicatorPosition = (byte) value;
        return;
      case "loadingIndicator":
        loadingIndicator = (ViewNode) value;
        return;
      case "clientStateKeypressed":
        clientStateKeypressed = (boolean) value;
        return;
      case "clientStateInputText":
        clientStateInputText = (String) value;
        return;
      case "initialFetchDelayConfig":
        initialFetchDelayConfig = (IntKeyedMap) value;
        return;
      case "defaultThrottlingDelayMs":
        defaultThrottlingDelayMs = (int) value;
        return;
      case "serverInputText":
        serverInputText = (String) value;
        return;
      case "shouldRelaxPrefixMatching":
        shouldRelaxPrefixMatching = (boolean) value;
        return;
      case "serverSuggestions":
        serverSuggestions = (String[]) value;
        return;
      case "maxCacheSize":
        maxCacheSize = (int) value;
        return;
      case "maxSuggestionsToRender":
        maxSuggestionsToRender = (int) value;
        return;
      case "typeaheadActionId":
        typeaheadActionId = (short) value;
        return;
    }
    // Keys not matched here are handed to UiNode unchanged.
    super.setProperty(key, value);
  }
}
