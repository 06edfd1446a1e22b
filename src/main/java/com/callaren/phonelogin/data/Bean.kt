package com.callaren.phonelogin.data

/** Marks the phone-login module's parts. */
interface Bean
