// Branches of app.task2.TaskRunnable that come from renamed library copies, kept out of the build: kind 0 and
// simLookup are a carrier login SDK's SIM lookup, 1 the BDConvert (ocean engine) report post, 2 Alipay's mrpc data
// report, 3 and retryLoadConfig an OAID config reader, 6 Glide's GlideExecutor thread wrapper, 7 DataTransport's
// JobInfoSchedulerService, 8 and 9 Google Play services' GoogleApiManager/SignInCoordinator, 11-15 and 17-18 the
// Play-services/ML Kit Tasks and ML Kit's shared resource release, 16 ML Kit's Cleaner, 19 a serial executor, 20-22
// Huawei HMF Tasks' ExecuteResult listeners, 24, 25 and 27 Bugly internals, 26 a message relay, 28 and the fallback
// kotlinx.coroutines continuations. The classes they name exist nowhere (or are Bugly's private members); nothing
// of the program constructs these kinds (their only constructors are the out-of-build copies CleanerProvider,
// ExecutorTaskListener, NamedThreadFactory).
package app.task2

import android.app.job.JobParameters
import android.content.Context
import android.os.Handler
import android.os.Process
import android.os.StrictMode
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import api.ApiManager
import api.ImageChatViewModel
import api.LoginDialog
import api.WorkerHandler
import app.crypto.CryptoPrefs
import app.executor.NamedThreadFactory
import app.guide.GuideSpeechCallback
import app.oaid.OaidProvider
import app.task.ExecutorTaskListener
import client.ApiClient
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult
import com.bytedance.ads.convert.BDConvert
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.mlkit_vision_digital_ink.JPQ
import com.huawei.hmf.tasks.Task
import com.talrovan.input.guide.GuideOpenInputKeyboardActivity
import com.tencent.bugly.BuglyStrategy
import com.tencent.bugly.crashreport.biz.b
import com.tencent.bugly.crashreport.crash.BuglyBroadcastReceiver
import com.tencent.bugly.proguard.u
import com.tencent.bugly.proguard.x
import convert.core.AccountAccessor
import convert.core.AccountAccessorStub
import convert.core.IntimacyRepository
import errors.TaskExecutionException
import brimedex.Continuation2
import flow.GuideChatViewModel
import listeners.OnCompleteListener
import listeners.OnFailureListener
import listeners.ResultListener
import org.json.JSONObject
import pool.BoundedPool
import price.SessionHost
import refs.ChatEvent
import relay.MessageRelay
import report.ReportClient
import serial.SerialExecutor
import session.SessionEvent
import signin.SignInResponse
import skinattr.PrimaryCache
import skinattr.SecondaryCache
import skinattr.VendorRomAdapter
import speech.SystemTtsPlayer
import status.StatusResult
import tasks.CancelListener
import tasks.CompleteListener
import tasks.DownloadTask
import tasks.ExecutionFailureException
import tasks.ExecutorHolder
import tasks.FailureListener
import tasks.ResultContinuation
import tasks.SuccessListener
import tasks.TaskContinuation
import tasks.TaskSource
import tracking.Analytics
import telmenia.AndroidUtilsLibraryCopies
import telmenia.ConfigChecker
import telmenia.ConfigStore
import telmenia.Preconditions
import java.io.InputStream
import java.io.OutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.ref.ReferenceQueue
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class TaskRunnableLibraryCopies(@JvmField val kind: Int, @JvmField val payload: Any?, @JvmField val target: Any?) : Runnable {

    constructor(target: Any?, payload: Any?, kind: Int) : this(kind, payload, target)

    override fun run() {
        when (kind) {
            0 -> {
                try {
                    val lb = simLookup()
                    if (lb != null) {
                        VendorRomAdapter.deliver(lb)
                    }
                } catch (e: Exception) {
                    // A lookup failure is delivered only when target is non-null, with "unknow"
                    // standing in when the exception has no message.
                    if (target != null) {
                        val key = if (e.message != null) e.message!! else "unknow"
                        VendorRomAdapter.deliver(PickerValueListener(key))
                    }
                }
                return
            }
            1 -> {
                val targetU = target as String
                val query = payload as JSONObject
                val url = "https://analytics.oceanengine.com/sdk/app/"
                // Milliseconds since BDConvert.initTime. If init happened at 1000 and now is 1250,
                // the log reads "start request cost: 250ms".
                val t = System.currentTimeMillis() - BDConvert.initTime
                val startMessage = "start request cost: ${t}ms"
                if (BDConvert.config.b) {
                    Log.d(targetU, startMessage)
                }

                var connection: HttpURLConnection? = null
                var outputStream: OutputStream? = null
                var inputStream: InputStream? = null
                try {
                    val obj = URL(url)
                    val con = obj.openConnection() as HttpURLConnection
                    connection = con
                    con.requestMethod = "POST"
                    con.useCaches = false
                    // Connect and read each give up after 5000 ms, so a stalled server ends in the
                    // catch block instead of hanging this thread.
                    con.connectTimeout = 5000
                    con.readTimeout = 5000
                    con.setRequestProperty("enable-encrypt", "1")
                    con.setRequestProperty("Content-Type", "application/json")
                    con.doOutput = true
                    con.doInput = true
                    con.connect()
                    outputStream = con.outputStream
                    // The body written is the CryptoPrefs.encryptJsonPayload output, not the raw
                    // query. This matches the "enable-encrypt" header set above.
                    val s = CryptoPrefs.encryptJsonPayload(targetU, query).toString()
                    outputStream.write(s.toByteArray())
                    outputStream.close()
                    inputStream = con.inputStream
                    val responseData = inputStream.readBytes().toString(Charsets.UTF_8)
                    // The parsed object is discarded. Parsing only makes a non-JSON response
                    // throw, which routes it to the error log below.
                    JSONObject(responseData)
                    inputStream.close()
                    val responseMessage = "post: response: ${con.responseCode}\t${con.getHeaderField("X-Tt-Logid")}"
                    if (BDConvert.config.b) {
                        Log.d(targetU, responseMessage)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    val errorMessage = "request error${e.message}"
                    if (BDConvert.config.b) {
                        Log.d(targetU, errorMessage)
                    }
                    val response = JSONObject()
                    response.put("err_code", "-1")
                    response.put("err_msg", e.message)
                } finally {
                    // Runs on success and failure alike. The connection is disconnected first,
                    // then whichever streams were opened are closed.
                    val nConnection: HttpURLConnection? = connection
                    if (nConnection != null) {
                        nConnection.disconnect()
                    }
                    val nOutputStream: OutputStream? = outputStream
                    if (nOutputStream != null) {
                        nOutputStream.close()
                    }
                    val nInputStream: InputStream? = inputStream
                    if (nInputStream != null) {
                        nInputStream.close()
                    }
                }
                return
            }
            2 -> {
                try {
                    val nt = target as ReportClient
                    // reportResult is static and is always replaced. On any Throwable it gets a
                    // result with success false and the full stack trace in resultCode.
                    ReportClient.reportResult = nt.rpc.reportData(payload as DataReportRequest)
                } catch (e: Throwable) {
                    val r = DataReportResult()
                    ReportClient.reportResult = r
                    r.success = false
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    r.resultCode = "static data rpc upload error, ${writer}"
                    val stringWriter = StringWriter()
                    e.printStackTrace(PrintWriter(stringWriter))
                    stringWriter.toString()
                }
                return
            }
            3 -> {
                retryLoadConfig()
                return
            }
            6 -> {
                val targetG = target as NamedThreadFactory
                val daemon = targetG.newFactory
                // For daemon factories, any network access on this thread kills the process
                // (penaltyDeath) instead of only being reported.
                if (daemon) {
                    val builder = StrictMode.ThreadPolicy.Builder()
                    builder.detectNetwork()
                    builder.penaltyDeath()
                    StrictMode.setThreadPolicy(builder.build())
                }
                try {
                    (payload as Runnable).run()
                } catch (e: Throwable) {
                    // Policy 3 swallows the throwable and policy 4 logs it at level 6 (ERROR) when
                    // loggable. Any other policy rethrows it wrapped, which propagates out of the
                    // worker's run().
                    when ((targetG.executor as BoundedPool).policy) {
                        3 -> {}
                        4 -> {
                            if (Log.isLoggable("GlideExecutor", 6))
                                Log.e("GlideExecutor", "Request threw uncaught throwable", e)
                        }
                        else -> {
                            throw RuntimeException("Request threw uncaught throwable", e)
                        }
                    }
                }
                return
            }
            7 -> {
                val service = payload as JobInfoSchedulerService
                val parameters = target as JobParameters
                val jobFlag = JobInfoSchedulerService.a
                // Passing false tells JobScheduler the job needs no reschedule.
                service.jobFinished(parameters, false)
                return
            }
            8 -> {
                val ldlg = target as LoginDialog
                // With no handler registered for this key, the status result is dropped.
                val handler = (ldlg.manager as ApiManager).handlers[ldlg.key] as WorkerHandler?
                if (handler != null) {
                    val resP = payload as StatusResult
                    val resultCode = resP.code
                    if (resultCode == 0) {
                        // ready is set just before it is tested below, so on this path the inner
                        // ready check always passes.
                        ldlg.ready = true
                        val client = ldlg.client as ApiClient
                        if (client.needsAccount()) {
                            if (ldlg.ready) {
                                val account = ldlg.accessor as AccountAccessor?
                                if (account != null) {
                                    client.connect(account, ldlg.scopes as Set<*>)
                                }
                            }
                        } else {
                            try {
                                client.connect(null, client.defaultScopes())
                            } catch (e: SecurityException) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e)
                                client.abort("Failed to get service from broker.")
                                handler.handleFailure(StatusResult(10), null)
                            }
                        }
                    } else {
                        handler.handleFailure(resP, null)
                    }
                }
                return
            }
            9 -> {
                val chat = target as ImageChatViewModel
                val acc = payload as SignInResponse
                val factory = ImageChatViewModel.clientFactory
                val result = acc.status
                // Two statuses must both be 0: the outer sign-in status and the inner
                // resolve-account status.
                if (result.code == 0) {
                    val resolve = acc.accountResponse
                    Preconditions.checkNotNull(resolve)
                    val inner = resolve.status
                    if (inner.code != 0) {
                        val msg = inner.toString()
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ${msg}", Exception())
                        chat.dialog.fail(inner)
                        chat.signInClient.disconnect()
                        // This early return disconnects here itself. Every other path reaches the
                        // disconnect at the end of the branch.
                        return
                    } else {
                        val coord = chat.dialog
                        val binder = resolve.binder
                        val service = if (binder != null) {
                            val stubId = AccountAccessorStub.stubId
                            // Prefers an in-process AccountAccessor from the binder. Otherwise the
                            // binder is wrapped in an IntimacyRepository proxy under the same
                            // descriptor.
                            val iface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor")
                            if (iface is AccountAccessor) iface else IntimacyRepository(binder, "com.google.android.gms.common.internal.IAccountAccessor", 1)
                        } else null
                        val account = if (service != null) chat.scopes else null
                        if (service != null && account != null) {
                            coord.accessor = service
                            coord.scopes = account
                            if (coord.ready) {
                                val acct = service as AccountAccessor
                                (coord.client as ApiClient).connect(acct, account)
                            }
                        } else {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", Exception())
                            // A missing binder or missing scopes ends in StatusResult(4) rather
                            // than a connect.
                            coord.fail(StatusResult(4))
                        }
                    }
                } else {
                    chat.dialog.fail(result)
                }
                chat.signInClient.disconnect()
                return
            }
            11 -> {
                // The continuation produces a child task. Its outcome reaches the secondary
                // DownloadTask through target, which is registered as a listener on the immediate
                // executor.
                val child = try {
                    ((target as TaskContinuation).primary as JPQ)
                        .a(payload as AndroidUtilsLibraryCopies)
                } catch (e: ExecutionFailureException) {
                    // An ExecutionFailureException is unwrapped when its cause is an Exception, so
                    // the DownloadTask sees the original error.
                    val cause = e.cause
                    if (cause is Exception) {
                        ((target as TaskContinuation).secondary as DownloadTask).setException(cause)
                    } else {
                        ((target as TaskContinuation).secondary as DownloadTask).setException(e)
                    }
                    return
                } catch (e: Exception) {
                    ((target as TaskContinuation).secondary as DownloadTask).setException(e)
                    return
                }
                child.addSuccessListener(ExecutorHolder.immediateExecutor, (target as TaskContinuation))
                child.addFailureListener(ExecutorHolder.immediateExecutor, (target as TaskContinuation))
                child.listeners.enqueue(TaskContinuation(ExecutorHolder.immediateExecutor, target as CancelListener))
                child.notifyListeners()
                return
            }
            12 -> {
                this.notifyResultReady()
                return
            }
            13 -> {
                this.notifyFailure()
                return
            }
            14 -> {
                this.notifySuccess()
                return
            }
            15 -> {
                val c = target as TaskContinuation
                val child = try {
                    (c.primary as ResultContinuation).then((payload as AndroidUtilsLibraryCopies).result())
                } catch (error: ExecutionFailureException) {
                    val cause = error.cause
                    if (cause is Exception) {
                        c.onFailure(cause)
                    } else {
                        c.onFailure(error)
                    }
                    return
                } catch (e: CancellationException) {
                    c.onCanceled()
                    return
                } catch (e: Exception) {
                    c.onFailure(e)
                    return
                }
                // A continuation that returns null is reported as a NullPointerException failure,
                // not passed on as a child.
                if (child == null) {
                    c.onFailure(NullPointerException("Continuation returned null"))
                } else {
                    child.addSuccessListener(ExecutorHolder.immediateExecutor, c)
                    child.addFailureListener(ExecutorHolder.immediateExecutor, c)
                    child.listeners.enqueue(TaskContinuation(ExecutorHolder.immediateExecutor, c as CancelListener))
                    child.notifyListeners()
                }
                return
            }
            16 -> {
                val queue = payload as ReferenceQueue<*>
                val pending = target as Set<*>
                // Blocks on the queue until pending is empty. Interrupts are ignored, so emptiness
                // is the only exit. registry.remove succeeding gates cleanup, so each reference's
                // cleanup runs at most once.
                while (!pending.isEmpty()) {
                    try {
                        val ref = queue.remove() as ChatEvent
                        if (ref.registry.remove(ref)) {
                            ref.clear()
                            ref.cleanup.run()
                        }
                    } catch (e: InterruptedException) {
                        // ignore
                    }
                }
                return
            }
            17 -> {
                val callable = payload as Callable<*>
                val c = target as TaskSource
                val result = try {
                    callable.call()
                } catch (ida: TaskExecutionException) {
                    c.fail(ida)
                    return
                } catch (e: Exception) {
                    c.fail(TaskExecutionException("Internal error has occurred when executing ML Kit tasks", e))
                    return
                }
                c.complete(result)
                return
            }
            18 -> {
                val holder = payload as SessionHost
                val c = target as TaskSource
                // Reference count release. Going below zero means more releases than acquires and
                // throws. Reaching zero (for example 1 -> 0) releases the holder and clears
                // active. Both caches are cleared on every call, whatever the count.
                val remaining = (holder.refCount as AtomicInteger).decrementAndGet()
                if (remaining < 0) {
                    throw IllegalStateException()
                }
                if (remaining == 0) {
                    holder.release()
                    (holder.active as AtomicBoolean).set(false)
                }
                PrimaryCache.entries.clear()
                SecondaryCache.entries.clear()
                c.complete(null)
                return
            }
            19 -> {
                val scheduler = payload as SerialExecutor
                val command = target as Runnable
                @Suppress("UNCHECKED_CAST")
                val running = scheduler.runningThread as AtomicReference<Thread?>
                // Only one command may run per SerialExecutor. A non-null previous thread means
                // another command is still marked running.
                if (running.getAndSet(Thread.currentThread()) != null) {
                    throw IllegalStateException()
                }
                try {
                    command.run()
                } catch (e: Throwable) {
                    // Keep the original failure and attach a cleanup failure to it as suppressed
                    try {
                        running.set(null)
                        scheduler.scheduleNext()
                    } catch (inner: Throwable) {
                        try {
                            Throwable::class.java.getDeclaredMethod("addSuppressed", Throwable::class.java).invoke(e, inner)
                        } catch (ignored: Exception) {
                        }
                    }
                    throw e
                }
                // Success path: the same release and hand-off as on failure.
                running.set(null)
                scheduler.scheduleNext()
                return
            }
            20 -> {
                notifyTaskComplete()
                return
            }
            21 -> {
                notifyTaskFailure()
                return
            }
            22 -> {
                notifyTaskSuccess()
                return
            }
            24 -> {
                b.b(payload as Context, target as BuglyStrategy)
                return
            }
            25 -> {
                registerBuglyReceiver()
                return
            }
            26 -> {
                (target as MessageRelay).listener.handle(payload as String)
                return
            }
            27 -> {
                (payload as Runnable).run()
                val tt = target as u
                // The payload runs outside the lock. Only u.b runs while holding the monitor from
                // u.a.
                synchronized(u.a(tt)) {
                    u.b(tt)
                }
                return
            }
            28 -> {
                val c = target as Continuation2
                c.dispatch(payload as GuideChatViewModel, Unit)
                return
            }
            else -> {
                val c = payload as Continuation2
                c.dispatch(target as SessionEvent, Unit)
                return
            }
        }
    }

    private fun retryLoadConfig() {
        val packageName = target as String?
        if (TextUtils.isEmpty(packageName) || ConfigChecker.process(payload as Context?, packageName)) {
            // At most 4 rounds. Each round takes the first value in the loaded delegate map under
            // the ConfigStore class lock, and it stops on an empty value or when process returns
            // false.
            for (i in 0 until 4) {
                var pkg: String? = null
                synchronized(ConfigStore::class.java) {
                    val ctx = payload as Context?
                    if (ctx != null) {
                        val esf: OaidProvider = ConfigStore.load(ctx)
                        if ((esf.delegate as LinkedHashMap<*, *>).isEmpty().not()) {
                            try {
                                pkg = (esf.delegate as LinkedHashMap<*, *>).entries.iterator().next().value as String
                            } catch (e: Throwable) {
                                Analytics.logError(e)
                            }
                        }
                    }
                }
                if (TextUtils.isEmpty(pkg)) break
                val pkg2 = pkg!!
                if (!ConfigChecker.process(payload as Context?, pkg2)) {
                    break
                }
            }
        }
    }

    private fun notifyResultReady() {
        val c = target as TaskContinuation
        // The listener is read and invoked while holding c.primary, so the callback runs inside
        // that lock.
        synchronized(c.primary) {
            @Suppress("UNCHECKED_CAST")
            val listener = c.secondary as CompleteListener<Any>?
            if (listener != null) {
                listener.onComplete(payload as AndroidUtilsLibraryCopies)
            }
        }
    }

    private fun notifyFailure() {
        val c = target as TaskContinuation
        synchronized(c.primary) {
            val listener = c.secondary as FailureListener?
            if (listener != null) {
                val e = (payload as AndroidUtilsLibraryCopies).failure()
                // A failure notification requires a non-null exception.
                Preconditions.checkNotNull(e)
                listener.onFailure(e)
            }
        }
    }

    private fun notifySuccess() {
        val c = target as TaskContinuation
        synchronized(c.primary) {
            @Suppress("UNCHECKED_CAST")
            val listener = c.secondary as SuccessListener<Any>?
            if (listener != null) {
                listener.onSuccess((payload as AndroidUtilsLibraryCopies).result())
            }
        }
    }

    private fun notifyTaskComplete() {
        val l = target as ExecutorTaskListener
        synchronized(l.lock) {
            @Suppress("UNCHECKED_CAST")
            val inner = l.listener as OnCompleteListener<Any>?
            if (inner != null) {
                inner.onComplete(payload as Task<*>)
            }
        }
    }

    private fun notifyTaskFailure() {
        val l = target as ExecutorTaskListener
        synchronized(l.lock) {
            val inner = l.listener as OnFailureListener?
            if (inner != null) {
                val e = (payload as Task<*>).getException()
                inner.onFailure(e)
            }
        }
    }

    private fun notifyTaskSuccess() {
        val l = target as ExecutorTaskListener
        synchronized(l.lock) {
            @Suppress("UNCHECKED_CAST")
            val inner = l.listener as ResultListener<Any>?
            if (inner != null) {
                inner.onSuccess((payload as Task<*>).getResult())
            }
        }
    }

    private fun registerBuglyReceiver() {
        try {
            // Any Throwable during registration is printed and swallowed, so failing to register
            // never propagates to the caller.
            val clazz = BuglyBroadcastReceiver.a()
            x.a(clazz.javaClass, "Register broadcast receiver of Bugly.")
            val receiver = payload as BuglyBroadcastReceiver
            synchronized(receiver) {
                BuglyBroadcastReceiver.b(target as BuglyBroadcastReceiver).registerReceiver(
                    BuglyBroadcastReceiver.a(),
                    BuglyBroadcastReceiver.a(target as BuglyBroadcastReceiver),
                    "com.tencent.bugly.BuglyBroadcastReceiver.permission",
                    null as Handler?
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun simLookup(): PickerValueListener? {
        val executor = GuideChatViewHolder.executor
        val brand = GuideChatViewHolder.queryCode(payload as Context)
        // The SIM is consulted only for this code. Any other code is returned wrapped, and only
        // when target is non-null.
        if (brand == "41128") {
            val c = payload as Context
            val caseNumberManager = c.getSystemService("phone") as TelephonyManager
            val sim = caseNumberManager.simOperator
            val state = caseNumberManager.simState
            // 5 is TelephonyManager.SIM_STATE_READY. Any other state yields an empty code, which
            // maps to type "0".
            val code: String = if (state != 5) "" else sim
            // Group the SIM operator code into a carrier type
            val type = when (code) {
                "46000",
                "46002",
                "46004",
                "46007",
                "46008" -> "1"

                "46001",
                "46006",
                "46009" -> "3"

                "46003",
                "46005",
                "46011" -> "2"

                else -> "0"
            }
            // A result of "-11128" posts follow-up work and returns null, so nothing is delivered
            // now. A missing entry yields "11128" when target is non-null.
            val tt = (GuideChatViewHolder.resultMap.value as Map<*, *>)[type] as HobbyItemClickListener?
            return if (tt != null) {
                if (tt.result.code == "-11128") {
                    SerialExecutor.forContext(payload as Context).post(BaseBindingFragment(this, tt))
                    null
                } else {
                    // A null target makes every path of this lookup return null.
                    if (target != null) tt.result else null
                }
            } else {
                if (target != null) PickerValueListener("11128") else null
            }
        }
        return if (target != null) PickerValueListener(brand) else null
    }
}
