package com.galvanor.app252098.network.models.adminLogout

/** The body of a logout answer; nothing in it is read. */
class EmptyClass
