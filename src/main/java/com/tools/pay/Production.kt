package com.tools.pay

/** The pay server environment: the production server. */
object Production
