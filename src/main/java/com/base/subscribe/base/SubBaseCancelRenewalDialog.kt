package com.base.subscribe.base

import android.app.Dialog
import android.content.Context

/** Tells how to cancel the auto-renewal on the pay platform. */
abstract class SubBaseCancelRenewalDialog(context: Context) : Dialog(context)
