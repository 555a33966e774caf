package com.melvazo.filechooser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvarex.ijobs.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Browses the device's files, starting at the external storage root: folders first, then files,
 * each by name, under a ".." row for the parent folder. A folder opens in place; a file finishes
 * with RESULT_OK and the file's URI in the String extra "FILE_PATH", which ApplyAction parses and
 * attaches. Back finishes with RESULT_CANCELED.
 */
public class FileChooser extends Activity implements AdapterView.OnItemClickListener {

	TextView txtPath;
	ListView listFiles;
	ArrayList<File> entries = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_view);
		txtPath = (TextView) findViewById(R.id.txtPath);
		listFiles = (ListView) findViewById(R.id.listFiles);
		listFiles.setOnItemClickListener(this);
		showFolder(Environment.getExternalStorageDirectory());
	}

	/** Lists the folder; an unreadable folder shows only the ".." row. */
	void showFolder(File folder) {
		txtPath.setText(folder.getAbsolutePath());
		entries.clear();
		ArrayList<String> names = new ArrayList<String>();
		if (folder.getParentFile() != null) {
			entries.add(folder.getParentFile());
			names.add("..");
		}
		File[] files = folder.listFiles();
		if (files != null) {
			Arrays.sort(files, new Comparator<File>() {
				@Override
				public int compare(File a, File b) {
					if (a.isDirectory() != b.isDirectory()) {
						return a.isDirectory() ? -1 : 1;
					}
					return a.getName().compareToIgnoreCase(b.getName());
				}
			});
			for (File file : files) {
				entries.add(file);
				names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
			}
		}
		listFiles.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		File chosen = entries.get(position);
		if (chosen.isDirectory()) {
			showFolder(chosen);
		} else {
			setResult(RESULT_OK, new Intent().putExtra("FILE_PATH", Uri.fromFile(chosen).toString()));
			finish();
		}
	}
}
