package com.galvanor.app252098.network.models.authCookies

/** The answer to the user's auth-cookies request; no field of it is read. */
class AuthCookiesData
