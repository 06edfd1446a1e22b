package androidx.constraintlayout.helper.widget

import android.os.Build
import android.os.HandlerThread
import android.view.View
import androidx.fragment.app.Fragment
import androidx.paging.LivePagedList
import androidx.room.InvalidationTracker
import video.VideoSurfaceHolder
import app.animation.WorkerTask
import app.character.CareerSelectFragment
import app.character.CharacterNatureFragment
import app.character.CharacterSettingsFragment
import app.character.HobbyPickerFragment
import app.databinding.CharacterNatureBinding
import app.databinding.CareerSelectBinding
import app.databinding.DetailSelectBinding
import app.databinding.HobbyPickerBinding
import app.dispatch.TaskHandle
import app.ime.ui.VibrationFactory
import app.base.BaseLoader
import app.vibration.VibrationController
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.module.product.MultProductFragment
import com.bytedance.ads.convert.BDConvert
import com.google.android.gms.internal.mlkit_vision_digital_ink.YGBLH
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.motion.MaterialBackOrchestrator
import com.talrovan.input.component.view.RulerView
import streams.StreamUtils
import imageload.ImageLoadRequest
import imageload.LoadCallback
import sync.CompletionLatch
import events.EventDispatcher
import events.MessageTask
import java.io.InputStream
import java.util.zip.ZipInputStream
import analytics2.FunReportSdk
import analytics2.AppLogLoader
import bdconvert.BDConvertConfig
import lorderen.CoroutineLauncher
import app.session.UserSession
import model.ModelController
import model.ScrollAnimator

/**
 * 零散逻辑
 */
class IDA(
    val source: Any?,
    val type: Int,
) : Runnable {
    /**
     * Runs one fixed action on source, chosen by type. source must match the type that branch
     * casts to, or a ClassCastException is thrown. 22 and any unlisted value fall to the vibration
     * branch.
     */
    override fun run() {
        when (type) {
            0 -> invokeCarousel()
            1 -> invokeDefaultSpecialEffectsController1()
            2 -> invokeFragment()
            3 -> invokePagedListAdapterHelper()
            4 -> invokeMultiInstanceInvalidationClient()
            5 -> invokeZipEntryCache()
            6 -> invokeZipEntryCache1()
            7 -> invokeWorkerRequest3()
            8 -> invokeMultProductFragment1()
            9 -> invokeAppLogLoader2()
            10 -> invokeBaseLoader3()
            11 -> invokeWebViewController2()
            12 -> invokePanelAnimateController()
            13 -> invokeVideoControl6()
            14 -> invokeVideoControl4()
            15 -> invokeCompletionGroup()
            16 -> invokeCameraFragment()
            17 -> invokeScanHelper3()
            18 -> invokeScanHelper4()
            19 -> invokeScanHelper()
            20 -> invokeCompletionGroup1()
            21 -> invokeCompletionGroup2()
            23 -> invokeVoiceInput5()
            24 -> invokeUserSession2()
            25 -> invokeCareerSelectFragment()
            26 -> invokeHobbyPickerFragment()
            27 -> invokeCharacterNatureFragment()
            28 -> invokeCharacterSettingsFragment()
            else -> invokeRulerView()
        }
    }

    private fun invokeRulerView() {
        // Below O only a 50 ms duration vibrate exists. From O an effect is used. From TIRAMISU
        // attributes are passed too. A null vibrator does nothing.
        val sdk = Build.VERSION.SDK_INT
        if (sdk < Build.VERSION_CODES.O) {
            @Suppress("DEPRECATION")
            (source as RulerView).vibrator?.vibrate(50)
        } else {
            val effect = VibrationFactory.createEffect()
            if (sdk >= Build.VERSION_CODES.TIRAMISU) {
                val attr = YGBLH.i(YGBLH.h()).build()
                (source as RulerView).vibrator?.vibrate(effect, attr)
            } else {
                (source as RulerView).vibrator?.vibrate(effect)
            }
        }
    }

    private fun invokeCharacterSettingsFragment() {
        val view = source as CharacterSettingsFragment
        // Skips when the fragment is no longer added, since its binding may already be gone.
        if (!view.isAdded) return
        val binding = view.binding ?: return
        binding as DetailSelectBinding
        val hs = binding.selectedHs
        val child = hs.getChildAt(0) ?: return
        // Scrolls to the end of the content: x = child width − view width. For example, a 900 px
        // child in a 300 px view gives 600. A narrower child gives a negative offset.
        hs.scrollTo(child.width - hs.width, 0)
    }

    private fun invokeCharacterNatureFragment() {
        val view = source as CharacterNatureFragment
        if (!view.isAdded) return
        val binding = view.binding!!
        binding as CharacterNatureBinding
        val hs = binding.selectedHs
        val child = hs.getChildAt(0) ?: return
        hs.scrollTo(child.width - hs.width, 0)
    }

    private fun invokeHobbyPickerFragment() {
        val view = source as HobbyPickerFragment
        if (!view.isAdded) return
        val binding = view.binding ?: return
        binding as HobbyPickerBinding
        val hs = binding.selectedHs
        val child = hs.getChildAt(0) ?: return
        hs.scrollTo(child.width - hs.width, 0)
    }

    private fun invokeCareerSelectFragment() {
        val view = source as CareerSelectFragment
        if (!view.isAdded) return
        val binding = view.binding ?: return
        binding as CareerSelectBinding
        val hs = binding.selectedCareerHs
        val child = hs.getChildAt(0) ?: return
        hs.scrollTo(child.width - hs.width, 0)
    }

    private fun invokeVoiceInput5() {
        (source as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
    }

    private fun invokeUserSession2() {
        val userInfo = source as UserInfo?
        // Every listener receives the same UserInfo, in list order.
        UserSession.listeners.forEach {
            it.invoke(userInfo)
        }
    }

    private fun invokeCompletionGroup2() {
        CarouselLayoutManager.k(source as CarouselLayoutManager)
    }

    private fun invokeCompletionGroup1() {
        val holder = source as VideoSurfaceHolder
        val surface = holder.surface
        // Players are reset only while a surface exists. The fields are then nulled, so a second
        // run releases nothing.
        if (surface != null) {
            holder.players.forEach { it.player.reset(null) }
        }
        holder.surfaceTexture?.release()
        surface?.release()
        holder.surfaceTexture = null
        holder.surface = null
    }

    private fun invokeScanHelper() {
        (source as ScrollAnimator).handleAnimationComplete()
    }

    private fun invokeScanHelper4() {
        (source as ModelController).consumeAutoCloseCallbackOnTimeout(false)
    }

    private fun invokeScanHelper3() {
        (source as VibrationController).consumePendingResults()
    }

    private fun invokeCameraFragment() {
        (source as HandlerThread).quit()
    }

    private fun invokeCompletionGroup() {
        val group = source as CompletionLatch
        // Each run counts down once under the lock. At zero the group completes. Below zero it
        // fails. Once done, further runs change nothing. For example, with count 2, the second run
        // completes it; with count 0, the first run fails it.
        synchronized(group.lock) {
            if (!group.done) {
                group.count--
                if (group.count <= 0) {
                    when {
                        group.count < 0 -> group.fail(IllegalStateException())

                        else -> group.complete()
                    }
                }
            }
        }
    }

    private fun invokeVideoControl4() {
        (source as LoadCallback).onLoadFailed(null)
    }

    private fun invokeVideoControl6() {
        with(source as ImageLoadRequest) {
            // The cancelled flag makes repeat runs no-ops, so the target is marked and the request
            // removed only once.
            if (cancelled) return
            target?.markAsCancelled(key)
            owner.activeRequests.remove(this)
            cancelled = true
        }
    }

    private fun invokePanelAnimateController() {
        with(source as EventDispatcher) {
            val context = dispatchContext()
            dispatchInternal(context, 1028, MessageTask(context, 4))
            processor.completeCycle()
        }
    }

    private fun invokeWebViewController2() {
        (source as TaskHandle).cancel()
    }

    private fun invokeBaseLoader3() {
        (source as BaseLoader).refresh(true)
    }

    private fun invokeAppLogLoader2() {
        // Each missing condition logs its own warning, so both may appear. Initialization runs
        // only when both hold.
        if (!AppLogLoader.bdConvertAvailable) {
            CoroutineLauncher.warn("AppLogLoader.startBDConvert", "BDConvert not implementation. ignore")
        }
        // isClose is true only when a config exists and enabled is true. A null config counts as
        // not enabled.
        val isClose = FunReportSdk.config?.enabled == true
        if (!isClose) {
            CoroutineLauncher.warn("AppLogLoader.startBDConvert", "AppLog and BDConvert not enable. ignore")
        }
        if (!AppLogLoader.bdConvertAvailable || !isClose) {
            return
        }
        val config = BDConvertConfig()
        config.enableLog = true
        // enabledFlag comes from FunReportSdk.isEnabled(), which is a separate check from
        // config?.enabled above.
        config.enabledFlag = FunReportSdk.isEnabled()
        config.enableDebug = true
        config.enableAsync = true
        config.callback = androidx.constraintlayout.core.state.BPB(13)
        BDConvert.INSTANCE.init(FunReportSdk.application, config)
        CoroutineLauncher.info("AppLogLoader.startBDConvert 初始化巨量商业化sdk结束")
    }

    private fun invokeMultProductFragment1() {
        MultProductFragment.startRetryTimer(source as MultProductFragment)
    }

    private fun invokeWorkerRequest3() {
        (source as WorkerTask).start()
    }

    private fun invokeZipEntryCache1() {
        StreamUtils.close(source as ZipInputStream)
    }

    private fun invokeZipEntryCache() {
        StreamUtils.close(source as InputStream)
    }

    private fun invokeMultiInstanceInvalidationClient() {
        InvalidationTracker.a(source as InvalidationTracker)
    }

    private fun invokePagedListAdapterHelper() {
        LivePagedList.a(source as LivePagedList)
    }

    private fun invokeFragment() {
        Fragment.a(source as Fragment)
    }

    private fun invokeDefaultSpecialEffectsController1() {
        androidx.fragment.app.DefaultSpecialEffectsController.g(source as java.util.ArrayList<View>)
    }

    private fun invokeCarousel() {
        Carousel.a(source as Carousel)
    }
}
