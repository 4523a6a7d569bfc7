package com.galvanor.app252098.network.models.changePassword

/** The answer to a password change; only its success counts. */
class ChangePasswordData
