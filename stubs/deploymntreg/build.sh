#!/bin/sh
# Builds the deployment-registry stand-in jar the install tool loads by reflection:
# <out dir>/deploymntreg/sas.tools.deploymntreg.jar.  Usage: build.sh <java.home> <out dir>
set -e
out="$2/deploymntreg"
rm -rf "$out/classes"
mkdir -p "$out/classes"
"$1/bin/javac" --release 17 -d "$out/classes" $(find "$(dirname "$0")/java" -name '*.java')
"$1/bin/jar" cf "$out/sas.tools.deploymntreg.jar" -C "$out/classes" .
