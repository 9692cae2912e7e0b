package com.cyrolor.framework.nnhomescreens.model

/**
 * The view-based modules name the module definition from the layout HomescreenModule.
 */
typealias HomescreenModule = HomescreenModuleDefinition
