/*
 * Runnable with four behaviours chosen by kind, where the four Object fields mean different things
 * for each kind. Kind 0 answers a JavaScript prompt from the auth web view. It parses the JSON
 * message into an action name, string params and a callback name, and runs the handler registered
 * under that name. It then writes any reply into args[0] and confirms or cancels the
 * JsPromptResult. Kind 1 stores an event through a registered transport backend inside the guard's
 * critical section. Kind 2 tags a feedback event with a model event type and sends it with a
 * payload; any other kind prepares a model download record.
 */
package app.oauth.web;

import android.text.TextUtils;
import android.webkit.JsPromptResult;

import analytics.report.BuildInfo;
import analytics.report.DownloadRequest;
import analytics.report.LogUtil;
import analytics.report.ModelConstants;
import analytics.report.ModelEventType;
import analytics.report.ModelInfo;
import analytics.report.ModelLocation;
import analytics.report.ModelLogger;
import analytics.report.OaidProvider;

import app.callbacks.JSBridge;
import app.feedback.FeedbackController;

import auth.AuthListener;

import backend.Backend;

import backendimpl.BackendImpl;

import callback.CallbackHolder;

import common.BackgroundRunner;
import common.TitleBinder;

import defaults.Defaults;

import download.ModelSpec;

import events.EventContext;
import events.EventContextImpl;
import events.EventData;

import guard.Guard;

import holder.ValueHolder;

import model.ModelEvent;

import option.Maybe;

import schedule.ScheduleCallback;

import store.EventStore;

import titlebar.TitleBarView;

import transport.EventScheduler;

import version.VersionResolver;

import java.util.List;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BridgeTask implements Runnable {
    /**
     * The typed constructors set only kinds 0 and 2; any other kind comes from the general
     * constructor.
     */
    public final int kind;
    /**
     * Kind 0: a String array whose first slot carries the reply that confirm sends back to the
     * page.
     */
    public final Object args;
    /**
     * Kind 0: the pending JsPromptResult, which run answers, cancels, or for oauth_sso_hash parks
     * on the web view.
     */
    public final Object result;
    public final Object source;
    public final Object bridge;

    /**
     * For kind 1 the roles are: source is the scheduler, result the event context, args the
     * schedule callback and bridge the event.
     */
    public BridgeTask(int kind, Object source, Object result, Object args, Object bridge) {
        this.kind = kind;
        this.source = source;
        this.result = result;
        this.args = args;
        this.bridge = bridge;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only action 5 sets this reply, so for every other handled action args[0] is overwritten
        // with null.
        String value = null;
        switch (this.kind) {
            case 0:
                {
                    String message = (String) this.source;
                    ValueHolder call;
                    // Parse {"action":{"name":..,"params":[..]},"callback":{"name":..}}
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject object = new JSONObject(message.toString());
                            // first receives the action name, second the params in order, and
                            // third the callback name; a missing action object leaves the name
                            // unset.
                            call = new ValueHolder(3);
                            JSONObject action = object.optJSONObject("action");
                            if (action != null) {
                                call.first = action.optString("name");
                                JSONArray params = action.optJSONArray("params");
                                if (params != null) {
                                    // optString turns numbers and other values into their string
                                    // form, so handlers always see strings.
                                    for (int i = 0; i < params.length(); i++) {
                                        ((List) call.second).add(params.optString(i));
                                    }
                                }
                            }
                            JSONObject callbackObject = object.optJSONObject("callback");
                            if (callbackObject != null) {
                                call.third = callbackObject.optString("name");
                            }
                        } catch (JSONException e) {
                            // Malformed JSON sets call to null, and the prompt is then cancelled
                            // below.
                            LogUtil.error(e);
                            call = null;
                        }
                    } else {
                        call = null;
                    }
                    Object result = this.result;
                    if (call != null) {
                        String name = (String) call.first;
                        boolean isSsoHash = "oauth_sso_hash".equals(name);
                        Object bridge = this.bridge;
                        // The prompt for oauth_sso_hash is stored in pendingPrompt and is never
                        // confirmed in this method.
                        if (isSsoHash) {
                            ((AuthWebView) ((JSBridge) bridge).webView).pendingPrompt = (JsPromptResult) result;
                        }
                        boolean empty = TextUtils.isEmpty(name);
                        Object args = this.args;
                        if (!empty) {
                            JSBridge jsBridge = (JSBridge) bridge;
                            // Only names registered in handlers run; an unknown name skips the
                            // switch and leaves args[0] as the caller filled it.
                            if (((AuthWebView) jsBridge.webView).handlers.get(name) != null) {
                                String[] strArr = (String[]) args;
                                ActionEntry entry = (ActionEntry) (HandlerEntry) ((AuthWebView) jsBridge.webView).handlers.get(name);
                                int actionType = entry.actionType;
                                AuthWebView webView = entry.webView;
                                switch (actionType) {
                                    // Action 0 sets the title bar text from the first param, so it
                                    // needs at least one param or get(0) throws.
                                    case 0:
                                        {
                                            String title = (String) ((List) call.second).get(0);
                                            TitleBinder titleBinder = webView.titleBinder;
                                            if (titleBinder != null) {
                                                ((TitleBarView) titleBinder.view).titleText.setText(title);
                                            }
                                            break;
                                        }
                                    case 1:
                                        // Back navigation steps through the web view history first
                                        // and closes the page only when there is none.
                                        if (webView.canGoBack()) {
                                            webView.goBack();
                                            break;
                                        }
                                        webView.closePage();
                                        break;
                                    case 2:
                                        // Actions 2 and 3 both request through OaidProvider(21)
                                        // and differ only in the ActionTask mode that receives the
                                        // result.
                                        new OaidProvider(21).requestOaid(new ActionTask(entry, 0));
                                        break;
                                    case 3:
                                        new OaidProvider(21).requestOaid(new ActionTask(entry, 1));
                                        break;
                                    case 4:
                                        {
                                            int count = AuthWebView.instanceCount;
                                            LogUtil.debug("ZAJ", "user has clicked Authorized login");
                                            AuthListener authListener = webView.authListener;
                                            // Action 4 forwards the first param to the auth
                                            // listener's callback; with no listener set, the click
                                            // is ignored.
                                            if (authListener != null) {
                                                ((CallbackHolder) authListener.callback).onResult((String) ((List) call.second).get(0));
                                            }
                                            break;
                                        }
                                    case 5:
                                        {
                                            // Action 5 reports whether a handler name is
                                            // registered; for example, params ["oauth_sso_hash"]
                                            // gives "1" when that name is in handlers, otherwise
                                            // "0".
                                            String handlerName = (String) ((List) call.second).get(0);
                                            value = webView.handlers.containsKey(handlerName) ? "1" : "0";
                                            break;
                                        }
                                    case 6:
                                        webView.closePage();
                                        break;
                                    // Any other action code cancels the authorization.
                                    default:
                                        webView.cancelAuth();
                                        break;
                                }
                                // Written into the shared array so that the confirm call below
                                // passes it back to JavaScript.
                                strArr[0] = value;
                            }
                        }
                        // A third param equal to "prompt_on_cancel" cancels instead of confirming;
                        // for example, ["a","b","prompt_on_cancel"] cancels even an oauth_sso_hash
                        // prompt.
                        if (((List) call.second).size() > 2 && "prompt_on_cancel".equals(((List) call.second).get(2))) {
                            ((JsPromptResult) result).cancel();
                        } else if (!"oauth_sso_hash".equals(name)) {
                            ((JsPromptResult) result).confirm(((String[]) args)[0]);
                        }
                    } else {
                        ((JsPromptResult) result).cancel();
                    }
                    return;
                }
            case 1:
                {
                    EventScheduler scheduler = (EventScheduler) this.source;
                    EventContext eventContext = (EventContext) this.result;
                    ScheduleCallback scheduleCallback = (ScheduleCallback) this.args;
                    EventData event = (EventData) this.bridge;
                    Logger logger = EventScheduler.LOGGER;
                    try {
                        // The backend is looked up by the name carried in the event context.
                        Backend backend = scheduler.backendRegistry.get(((EventContextImpl) eventContext).backendName);
                        // An unregistered backend name only logs a warning, and the event is not
                        // stored.
                        if (backend == null) {
                            String text = "Transport backend '" + ((EventContextImpl) eventContext).backendName + "' is not registered";
                            logger.warning(text);
                            new IllegalArgumentException(text);
                            scheduleCallback.getClass();
                        } else {
                            // The backend decorates the event before it is stored, so the stored
                            // event is the decorated copy.
                            EventData decorated = ((BackendImpl) backend).decorate(event);
                            Guard guard = scheduler.guard;
                            // The store write runs through the guard's runCritical, with a task
                            // that holds the scheduler, the context and the decorated event.
                            ValueHolder task = new ValueHolder(10, scheduler, eventContext, decorated);
                            ((EventStore) guard).runCritical(task);
                            scheduleCallback.getClass();
                        }
                    } catch (Exception e) {
                        logger.warning("Error scheduling event " + e.getMessage());
                        scheduleCallback.getClass();
                    }
                    return;
                }
            case 2:
                {
                    // Kind 2 fields come from the three-argument constructor: result is the
                    // logger, args the controller, bridge the event type and source the extra
                    // string.
                    ModelLogger modelLogger = (ModelLogger) this.result;
                    FeedbackController controller = (FeedbackController) this.args;
                    ModelEventType type = (ModelEventType) this.bridge;
                    String source = (String) this.source;
                    modelLogger.getClass();
                    Object event;
                    // The type is set on the controller's event before the payload is built.
                    Object holder = event = controller.event;
                    ((ModelEvent) event).type = type;
                    ModelEvent modelEvent = (ModelEvent) holder;
                    modelEvent.getClass();
                    ModelInfo info = (ModelInfo) modelEvent.info;
                    androidx.emoji2.text.flatbuffer.IDA.v(modelEvent.secondary);
                    androidx.emoji2.text.flatbuffer.IDA.v(modelEvent.primary);
                    String modelName;
                    // The model name falls back to "NA" when info is missing or its name is null
                    // or empty; for example, name "" gives "NA".
                    if (info != null) {
                        int version = BuildInfo.version;
                        modelName = info.name;
                        if (modelName == null || modelName.isEmpty()) {
                            modelName = "NA";
                        }
                    } else {
                        modelName = "NA";
                    }
                    // The payload combines the model name with the source string, and then the
                    // whole controller goes to the sink.
                    controller.payload = modelLogger.buildPayload(modelName, source);
                    modelLogger.sink.send(controller);
                    return;
                }
            default:
                {
                    ModelLogger modelLogger = (ModelLogger) this.source;
                    FeedbackController controller = (FeedbackController) this.result;
                    DownloadRequest request = (DownloadRequest) this.args;
                    ModelSpec spec = (ModelSpec) this.bridge;
                    modelLogger.getClass();
                    // The download event type is fixed here, no matter which constructor created
                    // the task.
                    ModelEventType type = ModelEventType.MODEL_DOWNLOAD;
                    ((ModelEvent) controller.event).type = type;
                    request.getClass();
                    Maybe versionOverride = modelLogger.versionOverride;
                    // A present version override wins; otherwise the version is resolved from the
                    // logger's settings.
                    controller.payload = modelLogger.buildPayload(null, versionOverride.isPresent() ? (String) versionOverride.get() : VersionResolver.INSTANCE.resolve(modelLogger.settings));
                    BackgroundRunner runner = modelLogger.runner;
                    Defaults defaults = ModelConstants.DEFAULT;
                    request.getClass();
                    spec.getClass();
                    CallbackHolder record = new CallbackHolder(10);
                    String specName = spec.name;
                    // An explicit spec name is used first; otherwise the name is looked up in
                    // NAMES by the spec type.
                    record.first = specName == null ? (String) ModelSpec.NAMES.get(spec.type) : specName;
                    record.second = ModelLocation.CLOUD;
                    int version = BuildInfo.version;
                    record.third = "";
                    throw null;
                }
        }
    }

    /**
     * Fixes kind 2 and the REMOTE_MODEL_IS_DOWNLOADED type; str becomes the source that is passed
     * to buildPayload.
     */
    public BridgeTask(ModelLogger modelLogger, FeedbackController controller, String str) {
        ModelEventType type = ModelEventType.REMOTE_MODEL_IS_DOWNLOADED;
        this.kind = 2;
        this.result = modelLogger;
        this.args = controller;
        this.bridge = type;
        this.source = str;
    }

    /**
     * Builds a kind 0 prompt task; strArr is the reply array that run writes into and then
     * confirms with.
     */
    public BridgeTask(JSBridge jsBridge, String str, JsPromptResult jsPromptResult, String[] strArr) {
        this.kind = 0;
        this.bridge = jsBridge;
        this.source = str;
        this.result = jsPromptResult;
        this.args = strArr;
    }
}
