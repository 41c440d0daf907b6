#!/bin/sh
# Builds the stand-in file-info JNI library under the name JNIUtils.getJniLibKey() picks
# (x86_64: libFileInfoLAX.so, other Linux: libFileInfoLNX.so).  Usage: build.sh <java.home> <out dir>
set -e
case "$(uname -m)" in x86_64) key=LAX ;; *) key=LNX ;; esac
mkdir -p "$2"
exec gcc -shared -fPIC -O2 -Wall -I"$1/include" -I"$1/include/linux" \
  -o "$2/libFileInfo$key.so" "$(dirname "$0")/FileInfo.c"
