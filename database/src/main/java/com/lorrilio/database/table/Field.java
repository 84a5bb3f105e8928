package com.lorrilio.database.table;

import com.lorrilio.database.core.sql.Dialect;

import java.util.ArrayList;
import java.util.List;

/**
 * Field digunakan untuk menyimpan data kolom-kolom untuk menyimpan nama-nama
 * field yang akan diselect pada query-query statement seperti select dan
 * alter. Jika query-query tersebut yang memakan field-field juga memerlukan
 * alias, maka alias field juga dapat disimpan pada objek ini.
 */
public class Field
{
	/**
	 * listField and listAlias are parallel lists and must always stay the same length, because
	 * index i of one pairs with index i of the other. Every mutator below updates both.
	 */
	private List listField;
	private List listAlias;
	
	/**
	 * Konstruktor untuk Field.
	 */
	public Field()
	{
		this.listField = new ArrayList();
		this.listAlias = new ArrayList();
	}
	
	/**
	 * Menambahkan kolom. Jika tidak diperlukan maka alias dapat dimasukkan null.
	 * @param field Nama kolom yang akan dimasukkan.
	 * @param alias Nama alias yang akan dimasukkan.
	 * @return Kelas ini sendiri untuk dikembalikan.
	 */
	public Field addField(String field, String alias)
	{
		this.listField.add(field);
		this.listAlias.add(alias);
		return this;
	}
	
	/**
	 * Menambahkan field tanpa alias.
	 * @param field Nama field yang akan dimasukkan.
	 * @return Kelas ini sendiri untuk dikembalikan.
	 */
	public Field addField(String field)
	{
		this.listField.add(field);
		// A null alias marks a field with no alias, and generateFieldQuery checks for exactly that
		// null.
		this.listAlias.add(null);
		return this;
	}
	
	/**
	 * Mengganti field pada index tertentu.
	 * @param index Index tempat field yang akan diganti.
	 * @param field Nama field yang akan dimasukkan.
	 * @param alias Alias yang akan dimasukkan. Dapat null.
	 */
	public void setField(int index, String field, String alias)
	{
		// Index bounds are those of List.set, so this can replace a field but cannot append one.
		this.listField.set(index, field);
		this.listAlias.set(index, alias);
	}
	
	/**
	 * Menghapus field pada index tertentu.
	 * @param index Posisi index dari field yang akan dihapus.
	 */
	public void removeField(int index)
	{
		this.listField.remove(index);
		this.listAlias.remove(index);
	}
	
	/**
	 * Menghapus semua data field.
	 */
	public void clearField()
	{
		this.listField.clear();
		this.listAlias.clear();
	}
	
	/**
	 * Mendapatkan nama kolom pada index tertentu.
	 * @param index Posisi index dari kolom yang akan diambil.
	 * @return String mewakili nama kolom.
	 */
	public String getFieldName(int index)
	{
		return (String) this.listField.get(index);
	}
	
	/**
	 * Mendapatkan alias kolom pada index tertentu.
	 * @param index Posisi index dari alias yang akan diambil.
	 * @return String mewakili nama alias.
	 */
	public String getFieldAlias(int index)
	{
		return (String) this.listAlias.get(index);
	}
	
	/**
	 * Mendapatkan jumlah field yang telah disimpan.
	 * @return Jumlah field yang disimpan.
	 */
	public int getFieldCount()
	{
		return this.listField.size();
	}
	
	/**
	 * Menghasilkan query-query dari field dengan memperhatikan alias.
	 * @param dialect Dialect syntax yang digunakan pada database tujuan (mysql, oracle, dsb).
	 * Query yang dihasilkan disesuaikan dengan dialect syntax ini.
	 * @return Query yang dihasilkan.
	 */
	public String generateFieldQuery(Dialect dialect)
	{
		// Renders the fields in insertion order, separated by ", ", and lets the dialect apply any
		// quoting. With no fields this returns an empty string.
		StringBuffer buff = new StringBuffer();
		int size = this.listField.size();
		for(int i = 0; i < size; i++)
		{
			String field = (String) this.listField.get(i);
			String alias = (String) this.listAlias.get(i);
			
			buff.append(alias == null ? dialect.getField(field) : dialect.getField(field, alias));
			if(i < size - 1)
			{
				buff.append(", ");
			}
		}
		
		return buff.toString();
	}
}
