/* Concatenates a product's compiled macros into the shared macro catalog.
   -sysparm "libname,path": the library name to use and the folder holding the
   product's compiled macro catalog (sasmacr). */
%let lib  = %scan(%superq(sysparm), 1, %str(,));
%let path = %substr(%superq(sysparm), %eval(%index(%superq(sysparm), %str(,)) + 1));

libname &lib "&path" access=readonly;
libname cmacros "!SASROOT/sasmacro";

proc catalog catalog=&lib..sasmacr;
   copy out=cmacros.sasmacr;
run;
quit;

libname &lib clear;
libname cmacros clear;
