/*
 * Bundles an encoded packet's bytes and Header with its lookup key and the PacketCallbackEntity
 * that tracks its reply; the constructor only stores the four references.
 */
package com.telvivio.aoelailiao.entity;

import com.telvivio.aoelailiao.core.packet.Header;

public class PacketEntity {

	public byte[] binary;
	public PacketCallbackEntity callbackEntity;
	public String key;
	public Header mHeader;

	public PacketEntity(byte[] binary, PacketCallbackEntity callback, String key, Header header) {
		this.binary = binary;
		this.callbackEntity = callback;
		this.key = key;
		this.mHeader = header;
	}

}
