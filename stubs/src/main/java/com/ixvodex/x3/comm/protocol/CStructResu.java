// Stand-in for the maker's X3 communication library (com.ixvodex.x3.comm.protocol): one typed value of the X3 call protocol.
package com.ixvodex.x3.comm.protocol;

import com.ixvodex.tracecli.ITracer;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class CStructResu {

	public static final int TYPE_NONE = 0;
	public static final int TYPE_LIBELLE = 44;
	public static final int TYPE_INTEGER = 46;
	public static final int TYPE_DECIMAL = 47;
	public static final int TYPE_DATE = 51;
	public static final int TYPE_CHAR = 122;
	public static final int TYPE_BLOB = 124;
	public static final int TYPE_CLOB = 125;

	/** the bytes of a blob value */
	public static class CBlobValue {
		private final byte[] pBytes;

		CBlobValue(byte[] aBytes) {
			pBytes = aBytes;
		}

		public byte[] getValue() {
			return pBytes;
		}
	}

	/** a value of the type, checked: a bad value for the type throws */
	public static CStructResu newResu(ITracer aTracer, int aType, String aValue) throws Exception {
		String wValue = (aValue == null) ? "" : aValue;
		String wTrim = wValue.trim();
		switch (aType) {
			case TYPE_LIBELLE:
			case TYPE_INTEGER:
				if (wTrim.length() == 0)
					return newResu(aTracer, aType);
				Integer.parseInt(wTrim);
				return new CStructResu(aType, wTrim, null);
			case TYPE_DECIMAL:
				if (wTrim.length() == 0)
					return newResu(aTracer, aType);
				return new CStructResu(aType, new BigDecimal(wTrim).toPlainString(), null);
			case TYPE_DATE:
				if (wTrim.length() == 0)
					return newResu(aTracer, aType);
				if (!wTrim.matches("[0-9]{8}"))
					throw new Exception("Bad date [" + wValue + "]: 8 digits YYYYMMDD wanted");
				return new CStructResu(aType, wTrim, null);
			case TYPE_BLOB:
				return newResu(aTracer, aType, Base64.getDecoder().decode(wTrim));
			case TYPE_NONE:
			case TYPE_CHAR:
			case TYPE_CLOB:
				return new CStructResu(aType, wValue, null);
			default:
				throw new Exception("Unsupported X3 type [" + aType + "]");
		}
	}

	public static CStructResu newResu(ITracer aTracer, int aType, byte[] aValue) throws Exception {
		if (aType != TYPE_BLOB)
			return newResu(aTracer, aType, new String(aValue, StandardCharsets.UTF_8));
		return new CStructResu(aType, null, (aValue == null) ? new byte[0] : aValue);
	}

	/** the default value of the type */
	public static CStructResu newResu(ITracer aTracer, int aType) throws Exception {
		switch (aType) {
			case TYPE_LIBELLE:
			case TYPE_INTEGER:
			case TYPE_DECIMAL:
				return new CStructResu(aType, "0", null);
			case TYPE_DATE:
				return new CStructResu(aType, "00000000", null);
			case TYPE_BLOB:
				return new CStructResu(aType, null, new byte[0]);
			default:
				return newResu(aTracer, aType, "");
		}
	}

	private final int pType;
	private final String pValue;
	private final byte[] pBytes;

	/** a value taken as it is */
	public CStructResu(ITracer aTracer, int aType, String aValue) {
		this(aType, (aValue == null) ? "" : aValue, null);
	}

	private CStructResu(int aType, String aValue, byte[] aBytes) {
		pType = aType;
		pBytes = aBytes;
		pValue = (aBytes != null) ? Base64.getEncoder().encodeToString(aBytes) : aValue;
	}

	public int getType() {
		return pType;
	}

	/** the value as text (base64 for a blob) */
	public String getValue() {
		return pValue;
	}

	public int getIntValue() {
		String wTrim = pValue.trim();
		return (wTrim.length() == 0) ? 0 : Integer.parseInt(wTrim);
	}

	public int getValueLength() {
		return (pBytes != null) ? pBytes.length : pValue.length();
	}

	public CBlobValue geBlobValue() {
		return new CBlobValue((pBytes != null) ? pBytes : pValue.getBytes(StandardCharsets.UTF_8));
	}

	public boolean isBlob() {
		return pType == TYPE_BLOB;
	}

	public boolean isClob() {
		return pType == TYPE_CLOB;
	}

	/** the mime type of a clob or blob, read from its content */
	public String getMimeType() {
		if (isClob())
			return pValue.startsWith("{\\rtf") ? "text/rtf" : "text/plain";
		if (!isBlob())
			return "";
		String wHead = new String(pBytes, 0, Math.min(4, pBytes.length), StandardCharsets.ISO_8859_1);
		if (wHead.startsWith("\u0089PNG"))
			return "image/png";
		if (wHead.startsWith("\u00ff\u00d8"))
			return "image/jpeg";
		if (wHead.startsWith("GIF8"))
			return "image/gif";
		if (wHead.startsWith("%PDF"))
			return "application/pdf";
		return "application/octet-stream";
	}

	public String toStringDescrFull() {
		return "type=[" + pType + "] length=[" + getValueLength() + "] value=[" + pValue + "]";
	}

	@Override
	public String toString() {
		return pValue;
	}
}
