/*
 * Carries a user name, path and mini program type, all nullable.
 */
package com.braratra.cjhx.bean

data class MiniProgramReq(val userName: String?, val path: String?, val miniprogramType: String?)
