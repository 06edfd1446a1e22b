package com.base.subscribe.base

import androidx.fragment.app.DialogFragment

/** Shown once a purchase made the user a member. */
abstract class SubBasePaySuccessDialog : DialogFragment()
