package com.galvanor.app252098.network.models.customMenu

/** A WordPress menu; no field of it is read. */
class CustomMenu
