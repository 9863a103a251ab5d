/*
 * Holds one flight record as public, serializable string fields with no logic. The trailing
 * comments show sample values, so times stay text such as "17:50", and some samples are empty
 * strings.
 */
package com.dranoro.mavs.app.cqjt.model;

import java.io.Serializable;

public class  Airport  implements  Serializable{
	
	public  String  hkgs_cn;//": "南航重庆分公司"
	private static final long serialVersionUID = 2310640779687083152L;
	public  String  jt;//": "ZH"

	public  String  hkgs_en;//": "CZ"
	
	public  String  qsd;//": "重庆江北国际机场"
	
	public  String states; //": "到达"

	public  String yj_qfsj;//": "00:00"
	
	public  String yj_ddsj;//": "17:50"
	
	public  String sj_qfsj;//": ""
	
	public  String sj_ddsj;//": "00:00"
	
	public  String hbh;//": "CZ1017"
	
	public  String ddd;//": "重庆江北国际机场"
	
	public  String sjdjsj;//": "00:00"
	
	public  String  iconUrl; 
	
	public  String  smalliconUrl;
	
	public  String djk1;//": "--"
	
	
	
	
	
	
}
