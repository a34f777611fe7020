/*
 * Turns a JSON query into one compShow RPC and a Bundle result. queryCode reads the caller's
 * fields and flattens its "options" and "extInfos" JSON into string maps. queryCodeRpc packs them
 * into a QueryCodeRpcRequest, and requestRpc copies that into a DyCompShowPbRequestPB and sends it
 * through the RPC proxy. buildResponse stores any returned code resources through
 * OfflineCodeStoreHelper and copies the result fields. queryCode then maps a null response, a set
 * errorCode or a plain result onto the Bundle; every method is static and no state is kept between
 * calls.
 */
package com.alipay.android.phone.inside.universalcode.helper;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.android.phone.inside.commonbiz.ids.RunningConfig;
import com.alipay.android.phone.inside.commonbiz.ids.StaticConfig;
import com.alipay.android.phone.inside.commonservice.CommonServiceFactory;
import com.alipay.android.phone.inside.log.api.LoggerFactory;
import com.alipay.android.phone.inside.log.api.behavior.BehaviorType;
import com.alipay.android.phone.inside.universalcode.model.DyCompShowPbRequestPB;
import com.alipay.android.phone.inside.universalcode.model.DyCompShowPbResultPB;
import com.alipay.android.phone.inside.universalcode.model.DynamicCodeCompShowFacade;
import com.alipay.android.phone.inside.universalcode.model.EntryStringString;
import com.alipay.android.phone.inside.universalcode.model.MapStringString;
import com.alipay.android.phone.inside.universalcode.rpc.QueryCodeRpcRequest;
import com.alipay.android.phone.inside.universalcode.rpc.QueryCodeRpcResponse;
import com.alipay.mobile.common.rpc.RpcException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class QueryCodeRpcHelper {

	private static final String LOG_TAG = "QueryCodeRpcHelper";

	/**
	 * Missing keys read as "" because of optString, so an absent alipayUserId or institutionCode
	 * is sent on as an empty string rather than failing here.
	 */
	public static Bundle queryCode(JSONObject json) {
		LoggerFactory.getTraceLogger().info(LOG_TAG, "startQueryCode");
		String userId = json.optString("alipayUserId");
		String tid = RunningConfig.getTid(false);
		String institutionCode = json.optString("institutionCode");
		String institutionType = json.optString("institutionType");
		String sourceId = StaticConfig.getSourceId();
		// Source type and code type are fixed for every call and cannot be overridden by the JSON
		// input.
		String sourceType = "00000004";
		String compVersion = StaticConfig.getCompVersion();
		String clientVersion = StaticConfig.getClientVersion();
		String codeType = "codec_double_offline_code";
		Map<String, String> options = new HashMap<>();
		Map<String, String> extInfos = new HashMap<>();
		// Seeded before the caller's extInfos are copied in, so a caller key "insideFlag" replaces
		// this value through HashMap.put.
		extInfos.put("insideFlag", "Y");

		JSONObject optionsJson, extParamsJson;
		try {
			// options is read as text and reparsed. A missing key gives "", which fails to parse
			// and falls back to an empty object; a nested object also works because optString
			// returns its JSON text.
			optionsJson = new JSONObject(json.optString("options"));
		} catch (Exception e) {
			LoggerFactory.getTraceLogger().error(LOG_TAG, "options 解析失败", e);
			optionsJson = new JSONObject();
		}
		try {
			extParamsJson = new JSONObject(json.optString("extInfos"));
		} catch (Exception e) {
			LoggerFactory.getTraceLogger().error(LOG_TAG, "extParams 解析失败", e);
			extParamsJson = new JSONObject();
		}

		// Every value is flattened to a string, e.g. {"n":1,"b":true} yields n→"1" and b→"true".
		Iterator<String> iterator = optionsJson.keys();
		while (iterator.hasNext()) {
			String key = iterator.next();
			String value = optionsJson.optString(key);
			options.put(key, value);
		}
		Iterator<String> iterator1 = extParamsJson.keys();
		while (iterator1.hasNext()) {
			String key = iterator1.next();
			String value = extParamsJson.optString(key);
			extInfos.put(key, value);
		}


		QueryCodeRpcResponse response = queryCodeRpc(institutionCode, institutionType, codeType, sourceId,
				sourceType, compVersion, clientVersion, options, extInfos, userId, tid);
		// Only the RpcException path in queryCodeRpc yields null, since buildResponse always
		// returns an object.
		if (response == null) {
			return errorBundle(731);
		} else if (response.errorCode != 0) {
			// The code id was empty or storing the code resources failed.
			return errorBundle(response.errorCode);
		} else {
			// No local error occurred on this path. The server's own verdict is in "success" and
			// "resultCode", and no errorCode key is written.
			Bundle result = new Bundle();
			result.putString("success", response.success ? "Y" : "N");
			result.putInt("resultCode", response.resultCode);
			return result;
		}
	}

	/**
	 * Only RpcException is caught. It is logged as an OUCode_show_exp behavior event tagged
	 * institutionCode_institutionType with its message and turned into null. Unchecked exceptions
	 * from the proxy propagate out of queryCode.
	 */
	private static QueryCodeRpcResponse queryCodeRpc(String institutionCode, String institutionType, String codeType,
													 String sourceId, String sourceType, String compVersion,
													 String clientVersion, Map<String, String> options,
													 Map<String, String> extInfos, String userId, String tid) {
		try {
			QueryCodeRpcRequest request = new QueryCodeRpcRequest();
			request.institutionCode = institutionCode;
			request.institutionType = institutionType;
			request.codeType = codeType;
			request.sourceId = sourceId;
			request.sourceType = sourceType;
			request.compVersion = compVersion;

			request.clientVersion = clientVersion;
			request.extInfos = extInfos;
			request.options = options;
			request.userId = userId;
			request.tid = tid;

			return buildResponse(userId, institutionCode, institutionType, requestRpc(request));
		} catch (RpcException e) {
			LoggerFactory.getBehaviorLogger().addBehavior("universalcode", BehaviorType.EVENT, "OUCode_show_exp").setParam1(institutionCode + "_" + institutionType).setParam2(e.getMsg());
			LoggerFactory.getTraceLogger().info(LOG_TAG, "RPC_EXCEPTION");
			return null;
		}
	}

	/**
	 * Copies every request field into the wire request and converts both maps to MapStringString,
	 * or to null when empty. The request is then sent as compShow through the proxy for
	 * DynamicCodeCompShowFacade.
	 */
	private static DyCompShowPbResultPB requestRpc(QueryCodeRpcRequest request) throws RpcException {
		DyCompShowPbResultPB response = null;
		try {
			DynamicCodeCompShowFacade compInfoFacade = CommonServiceFactory.getInstance().getRpcService().getRpcProxy(DynamicCodeCompShowFacade.class);

			DyCompShowPbRequestPB dyCompShowPbRequestPB = new DyCompShowPbRequestPB();
			dyCompShowPbRequestPB.userId = request.userId;
			dyCompShowPbRequestPB.tid = request.tid;
			dyCompShowPbRequestPB.institutionCode = request.institutionCode;
			dyCompShowPbRequestPB.institutionType = request.institutionType;
			dyCompShowPbRequestPB.codeType = request.codeType;
			dyCompShowPbRequestPB.sourceId = request.sourceId;
			dyCompShowPbRequestPB.sourceType = request.sourceType;
			dyCompShowPbRequestPB.compVersion = request.compVersion;

			dyCompShowPbRequestPB.clientVersion = request.clientVersion;
			dyCompShowPbRequestPB.extInfos = toMapStringString(request.extInfos);
			dyCompShowPbRequestPB.options = toMapStringString(request.options);

			response = compInfoFacade.compShow(dyCompShowPbRequestPB);
		} catch (Exception e) {
			throw e;
		}

		return response;
	}

	/**
	 * Returns null for a null or empty map, so the field stays unset. Entries with null values are
	 * dropped, so {a:"1", b:null} gives one entry, and entry order follows HashMap iteration.
	 * extInfos is never empty here because insideFlag is always present.
	 */
	private static MapStringString toMapStringString(Map<String, String> map) {
		if (map == null || map.isEmpty()) {
			return null;
		}
		MapStringString map2 = new MapStringString();
		map2.entries = new ArrayList<EntryStringString>();
		for (String key : map.keySet()) {
			if (map.get(key) == null) {
				continue;
			}
			EntryStringString entry = new EntryStringString();
			entry.key = key;
			entry.value = map.get(key) == null ? null : String.valueOf(map.get(key));
			map2.entries.add(entry);
		}
		return map2;
	}

	/**
	 * A null result gives a fresh response with nothing copied. Otherwise an empty code id sets
	 * errorCode 712, and douCodeRes is preferred over douMixCodeRes when both are present. A
	 * failed save puts its returned code into errorCode.
	 */
	private static QueryCodeRpcResponse buildResponse(String userId, String institutionCode,
													  String institutionType, DyCompShowPbResultPB result) {
		QueryCodeRpcResponse response = new QueryCodeRpcResponse();
		if (result != null) {

			String codeId = OfflineCodeStoreHelper.buildCodeId(userId, institutionCode, institutionType);
			// Starts at -1 and is only compared after a save call has overwritten it.
			int saveCode = -1;

			if (TextUtils.isEmpty(codeId)) {
				response.errorCode = 712;
			} else {
				// Result code 90004 carries code resources that are stored locally
				if (90004 == result.resultCode) {
					if (result.douCodeRes != null) {
						saveCode = OfflineCodeStoreHelper.saveCertificate(codeId, result.douCodeRes);
						if (saveCode != OfflineCodeStoreHelper.successCode) {
							response.errorCode = saveCode;
						}
					} else if (result.douMixCodeRes != null) {
						saveCode = OfflineCodeStoreHelper.saveObject(codeId, result.douMixCodeRes);
						if (saveCode != OfflineCodeStoreHelper.successCode) {
							response.errorCode = saveCode;
						}
					}
				}
			}
			// Result fields are copied even when errorCode was set, but queryCode then returns
			// only the error code.
			response.success = result.success;
			response.resultCode = result.resultCode;
			response.resultMsg = result.resultMsg;
			response.dynamicCode = result.dynamicCode;

		}
		return response;
	}

	/**
	 * Error bundles carry "success" "N" and errorCode but no resultCode, so callers can tell a
	 * local failure from a server answer by which key is present.
	 */
	private static Bundle errorBundle(int errorCode) {
		Bundle result = new Bundle();
		result.putString("success", "N");
		result.putInt("errorCode", errorCode);
		return result;
	}

}
