/*
 * Gson model for a QR code reply holding a list of center items and one recommended item. Each
 * item holds pic, title, desp, url and qrcode strings.
 */
package com.tormeren.dratatro.qrcode;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.SerializableModel;

import java.util.ArrayList;
import java.util.List;

public final class QrCodeResponse implements SerializableModel
{

	/**
	 * The default constructor runs this initializer, so the list stays empty rather than null when
	 * the key is absent from the JSON.
	 */
	@SerializedName("center_qrcode")
	public List<QrCodeItem> centerQrcode = new ArrayList<QrCodeItem>();
	@SerializedName("recommend_qrcode")
	public QrCodeItem recommendQrcode ;

	public static final class QrCodeItem
	{
		@SerializedName("pic")
		public String pic ;
		@SerializedName("title")
		public String title ;
		@SerializedName("desp")
		public String desp ;
		@SerializedName("url")
		public String url ;
		@SerializedName("qrcode")
		public String qrcode ;
	}
}
