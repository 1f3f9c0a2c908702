/*
 * Static helpers that keep a six-entry high-score table and the reached level in two device record
 * stores, each holding one record that is overwritten on every save. The streams, stores and byte
 * buffer are shared static fields reused by every call. Any exception is caught and dropped.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class RMS {
	XBike2_240_320_TS midlet;
	static ByteArrayInputStream bais;
	static ByteArrayOutputStream baos;
	static DataInputStream dis;
	static DataOutputStream dos;
	
	static String names[] = {"A","B","C","D","E","F" };
	static int scores[] = { 0,0,0,0,0,0 };
	
	static RecordStore rstore;
	static RecordStore levelstore;	
	static byte bytes[];
	
	static int varlevel = 1;
	static int varsublevel = 1;
	
	/**
	 * Exchange sort into descending score order that moves each name with its score, so scores {5,
	 * 9, 7} become {9, 7, 5}.
	 */
	static void sort(String n[], int s[]) {
		for (int i = 0; i < s.length - 1; i ++) {
			for (int j = i + 1; j < s.length; j ++) {
				if (s[i] < s[j]) {
					int temp = s[i];
					s[i] = s[j];
					s[j] = temp;
					
					String stemp = n[i];
					n[i] = n[j];
					n[j] = stemp;
				}
			}
		}
	}
	
	static void savescore(String n[], int s[]) {
		try {
			rstore = RecordStore.openRecordStore("xbike2", true);
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			sort(n,s);
			
			// The record holds an int score followed by a UTF name for each entry, in sorted
			// order.
			for (int i = 0; i < n.length; i++) {
				dos.writeInt(s[i]);
				dos.writeUTF(n[i]);
			}
			
			bytes = baos.toByteArray();
			// Record ids start at 1, so after the first save the single record is replaced in
			// place.
			if(rstore.getNumRecords() > 0)
				rstore.setRecord(1, bytes, 0, bytes.length);
			else
				rstore.addRecord(bytes, 0, bytes.length);
			
			rstore.closeRecordStore();
			
			dos = null;
			baos = null;
		} catch(Exception e){}
	}
	
	static void readscore(String n[], int s[]) {
		try {
			rstore = RecordStore.openRecordStore("xbike2", true);
			
			if(rstore.getNumRecords() > 0) {
				bytes = rstore.getRecord(1);
				bais = new ByteArrayInputStream(bytes);
				dis = new DataInputStream(bais);
				
				// Reads as many entries as n holds, so the arrays must match the saved length;
				// entries read before a failure keep their new values.
				for (int i = 0; i < n.length; i++) {
					s[i] = dis.readInt();
					n[i] = dis.readUTF();
				}
				dis = null;
				bais = null;
			}
			rstore.closeRecordStore();
		} catch(Exception e){}
	}
	
	static void savelevel() {
		try {
			levelstore = RecordStore.openRecordStore("x2level", true);
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			
			dos.writeInt(varlevel);
			dos.writeInt(varsublevel);
			
			bytes = baos.toByteArray();
			if(levelstore.getNumRecords() > 0)
				levelstore.setRecord(1, bytes, 0, bytes.length);
			else
				levelstore.addRecord(bytes, 0, bytes.length);
			
			levelstore.closeRecordStore();
			
			dos = null;
			baos = null;
		} catch(Exception e){}
	}
	
	static void getLevel() {
		try {
		
		levelstore = RecordStore.openRecordStore("x2level", true);
		// With no saved record, the level and sublevel stay at their defaults of 1.
		if(levelstore.getNumRecords() > 0) {
			bytes = levelstore.getRecord(1);
			bais = new ByteArrayInputStream(bytes);
			dis = new DataInputStream(bais);
			
			varlevel = dis.readInt();
			varsublevel = dis.readInt();
			dis = null;
			bais = null;
		}
		levelstore.closeRecordStore();
		
		} catch(Exception e){}
	}
}
