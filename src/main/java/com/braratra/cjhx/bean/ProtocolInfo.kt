/*
 * Holds the protocol copy and agreement texts plus integer deletion and effectiveness flags.
 */
package com.braratra.cjhx.bean

data class ProtocolInfo(var copyWriting: String, var serAgreement: String, var serPriAgreement: String, var isDelete: Int, var isEffective: Int)
