/*
 * Makes a SOAP 1.1 call with ksoap2 to the given service URL, using Config.WSNameSpace as the
 * namespace, and returns the response as trimmed text.
 */
package com.belvodex.hmp_021.service.impl;

import com.belvodex.hmp_021.config.Config;
import com.belvodex.hmp_021.service.IWSService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/***
 * 连接WS
 ***/
public class WSService implements IWSService {
	@Override
	public String CallServer(String ServiceName, String MethodName,HashMap<String, String> MapParms) {
		 String SERVICE_URL = ServiceName; 
         String SERVICE_NS = Config.WSNameSpace;
         String ReturnStr="";
         HttpTransportSE ht = new HttpTransportSE(SERVICE_URL); 
         SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
         SoapObject soapObject = new SoapObject(SERVICE_NS, MethodName);       
         // Each map entry becomes one string property, in HashMap iteration order rather than
         // insertion order. MapParms must not be null, and a null key or value throws at toString,
         // outside the try block.
         Iterator<Map.Entry<String, String>> iter =  MapParms.entrySet().iterator();
		 Map.Entry<String,String> entry;    
         while (iter.hasNext()) {    
        	 entry = iter.next();   
        	 soapObject.addProperty(entry.getKey().toString(),entry.getValue().toString());   
         }   
         envelope.encodingStyle = "UTF-8";
         // dotNet = true makes ksoap2 format the envelope the way .NET ASMX services expect.
         envelope.dotNet = true; 
         envelope.bodyOut = soapObject;   
         try {   
        	 // The SOAP action is the namespace followed directly by the method name, so namespace
        	 // "ns/" and method "Get" give "ns/Get"; the namespace must end with its own
        	 // separator.
        	 ht.call(SERVICE_NS+MethodName, envelope);  
        	 ReturnStr= envelope.getResponse().toString();
        	 
         } catch (IOException e) {   
  			e.printStackTrace();
          }catch (XmlPullParserException e) {
        	e.printStackTrace();
		  } catch (Exception e) {
			e.printStackTrace();
		   }   
         // Any failure leaves ReturnStr empty, so callers get an empty string instead of an
         // exception.
         return ReturnStr.trim();
	}
}
