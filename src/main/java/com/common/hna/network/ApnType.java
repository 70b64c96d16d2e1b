/*
 * Access point kinds that NetworkClient detects; Unknow covers any unmatched or unreadable entry.
 */
package com.common.hna.network;

public enum ApnType {
  CMWAP, CMNET, Unknow, CTWAP, CTNET, _3GNET, _3GWAP
}
